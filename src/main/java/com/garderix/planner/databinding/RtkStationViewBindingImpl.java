/*
 * Maps a Station item onto a card row: its name and signal level become text, and its connection
 * state picks the state text and which views are visible. Two click sources are routed to
 * callbacks stored on the item. setItem sets dirty bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock, recomputes the derived values when
 * either bit is set, and attaches the click listeners only on a pass carrying 0x2. Clicks come
 * through OnClickListener instances tagged 1 and 2 into _internalCallbackOnClick, which reads
 * mItem at click time, so a later setItem changes the callbacks without re-registering listeners.
 */
package com.garderix.planner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;
import com.garderix.planner.generated.callback.OnClickListener;

public class RtkStationViewBindingImpl extends RtkStationViewBinding implements OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // icon and signal_level are located by resource id into slots 7 and 8. They reach the
        // superclass as fields but receive no bound values in this class.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 7);
        sViewsWithIds.put(R.id.signal_level, 8);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView6;
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback132;
    /**
     * Source id 1 is attached to the card and leads to the item-click callback.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback131;

    public RtkStationViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order in the 9-entry array: 0 card, 1 title, 2 signalLevelNum, 3 connectionState, 4
        // endLayout, 5 progressBar, 6 image, 7 icon, 8 signalLevel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RtkStationViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        this.cardItem.setTag(null);
        this.connectionState.setTag(null);
        this.endLayout.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.progressBar.setTag(null);
        this.signalLevelNum.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback132 = new OnClickListener(this, 2);
        mCallback131 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 triggers listener attachment in executeBindings, so this is the
                // path that installs the click handlers.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the "item" variable id. Other ids return false, and a non-Station object makes the
        // cast throw ClassCastException.
        if (12 == variableId) {
            setItem((com.garderix.planner.entities.RtkStationItem.Station) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garderix.planner.entities.RtkStationItem.Station Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only 0x1, so a rebind after setItem skips listener attachment. The listeners
            // already installed read mItem when clicked, so they still reach the new item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so flags raised during this pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null item binds: state null, level 0 and name null. That makes
        // all three state flags false and the level text "0".
        com.garderix.planner.entities.ConnectionState ItemConnectionState = null;
        int ItemSignalLevel = 0;
        com.garderix.planner.entities.RtkStationItem.Station Item = mItem;
        boolean androidXDatabindingXBaseObservableFieldGetItemConnectionStateAvailable = false;
        java.lang.String androidXDatabindingXBaseObservableFieldGetItemSignalLevelToString = null;
        boolean androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnected = false;
        boolean androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnecting = false;
        java.lang.String androidXDatabindingXBaseObservableFieldGetItemName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (Item != null) {
                // read item.connectionState
                ItemConnectionState = Item.getConnectionState();
                // read item.signalLevel
                ItemSignalLevel = Item.getSignalLevel();
                // read item.name
                androidXDatabindingXBaseObservableFieldGetItemName = Item.getName();
            }


            // read item.connectionState == com.garderix.planner.entities.ConnectionState.AVAILABLE
            androidXDatabindingXBaseObservableFieldGetItemConnectionStateAvailable = (ItemConnectionState) == (com.garderix.planner.entities.ConnectionState.AVAILABLE);
            // read item.connectionState == com.garderix.planner.entities.ConnectionState.CONNECTED
            androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnected = (ItemConnectionState) == (com.garderix.planner.entities.ConnectionState.CONNECTED);
            // read item.connectionState == com.garderix.planner.entities.ConnectionState.CONNECTING
            androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnecting = (ItemConnectionState) == (com.garderix.planner.entities.ConnectionState.CONNECTING);
            // read Integer.toString(item.signalLevel)
            androidXDatabindingXBaseObservableFieldGetItemSignalLevelToString = Integer.toString(ItemSignalLevel);
        if((dirtyFlags & 0x3L) != 0) {
            if(androidXDatabindingXBaseObservableFieldGetItemConnectionStateAvailable) {
                    dirtyFlags |= 0x4L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        }
        // Bit 0x2 comes only from invalidateAll, including the call in the constructor.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cardItem.setOnClickListener(mCallback131);
            this.mboundView6.setOnClickListener(mCallback132);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The state text is chosen by the BindingAdapters helper from the raw state. The
            // label's visibility helper then gets false when the state is AVAILABLE and true
            // otherwise.
            com.garderix.planner.utils.BindingAdapters.setTextByConnectionState(this.connectionState, ItemConnectionState);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.connectionState, !androidXDatabindingXBaseObservableFieldGetItemConnectionStateAvailable);
            // INVISIBLE, unlike GONE, keeps endLayout's space in the row while the station is
            // AVAILABLE; any other state, null included, shows it.
            this.endLayout.setVisibility(((androidXDatabindingXBaseObservableFieldGetItemConnectionStateAvailable) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE)));
            // Only CONNECTED passes true for the image and only CONNECTING passes true for the
            // progress bar, so at most one of them receives true.
            com.garderix.planner.utils.BindingAdapters.setVisible(this.mboundView6, androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnected);
            com.garderix.planner.utils.BindingAdapters.setVisible(this.progressBar, androidXDatabindingXBaseObservableFieldGetItemConnectionStateConnecting);
            // The level appears as plain decimal text; for example, 42 becomes "42".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.signalLevelNum, androidXDatabindingXBaseObservableFieldGetItemSignalLevelToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidXDatabindingXBaseObservableFieldGetItemName);
        }
    }
    /**
     * sourceId tells which listener fired: 1 for the card, 2 for the image. A null item or a null
     * callback makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.onItemClickListener
        kotlin.jvm.functions.Function0<kotlin.Unit> itemOnItemClickListener = null;
        // item
        com.garderix.planner.entities.RtkStationItem.Station item = mItem;



        // Any id other than 1 or 2 takes no action.
        switch(sourceId) {
            case 1: {
                // item
                item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    // item.onItemClickListener
                    itemOnItemClickListener = item.getOnItemClickListener();


                    if (itemOnItemClickListener != null) {
                        // Calls the item's Kotlin no-argument callback; its Unit result is
                        // discarded.
                        itemOnItemClickListener.invoke();
                    }
                }
                break;
            }
            case 2: {
                // item
                item = mItem;
                // item != null
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    // item.onSettingsClickListener

                    itemOnItemClickListener = item.getOnSettingsClickListener();
                    if (itemOnItemClickListener != null) {
                        itemOnItemClickListener.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.connectionState == com.garderix.planner.entities.ConnectionState.AVAILABLE
        flag 3 (0x8L): item.connectionState != com.garderix.planner.entities.ConnectionState.AVAILABLE
    flag mapping end*/
}
