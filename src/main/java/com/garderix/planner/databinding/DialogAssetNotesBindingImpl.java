/*
 * Concrete binding for dialog_asset_notes that locates its views once and applies two adapters to
 * their lists. The constructor has mapBindings fill 21 slots, with sViewsWithIds placing each
 * ID-bearing view in a fixed slot, then hands the slots to the parent's fields in order. Setters
 * store a value, set a bit in mDirtyFlags and request a rebind. executeBindings then reads and
 * clears the bits under the lock and calls setAdapter only on lists whose bits are set.
 * invalidateAll sets bit 0x4, which both adapter checks include, so the first pass applies both
 * adapters even when they are null.
 */
package com.garderix.planner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garderix.planner.R;

public class DialogAssetNotesBindingImpl extends DialogAssetNotesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view IDs to slot indexes. Slots 0 to 2 (root, rv and addCodeList) are missing here
    // because those views are found through their layout tags, which is why the constructor clears
    // exactly those three tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_note, 3);
    sViewsWithIds.put(R.id.top_part, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.close_btn, 6);
    sViewsWithIds.put(R.id.no_notes_text, 7);
    sViewsWithIds.put(R.id.divider_bottom, 8);
    sViewsWithIds.put(R.id.note_code_background, 9);
    sViewsWithIds.put(R.id.note_code_text, 10);
    sViewsWithIds.put(R.id.rl_buttons, 11);
    sViewsWithIds.put(R.id.add_code_note_btn, 12);
    sViewsWithIds.put(R.id.text_add_code, 13);
    sViewsWithIds.put(R.id.textInput, 14);
    sViewsWithIds.put(R.id.tv_send, 15);
    sViewsWithIds.put(R.id.add_code_main, 16);
    sViewsWithIds.put(R.id.add_code_title_bar, 17);
    sViewsWithIds.put(R.id.add_code_back, 18);
    sViewsWithIds.put(R.id.add_code_divider_top, 19);
    sViewsWithIds.put(R.id.delete_note_confirmation, 20);
  }

  public DialogAssetNotesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the slot count, indexes 0 through 20.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private DialogAssetNotesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable fields are tracked. Slot order decides each field,
    // e.g. slot 18 becomes addCodeBack and slot 0, the root, becomes danRlBack.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[18]
        , (com.garderix.planner.customui.other.DividerLight) bindings[19]
        , (com.garderix.planner.customui.other.NotAnimatedRecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (com.garderix.planner.customui.other.AreYouSureDialog) bindings[20]
        , (com.garderix.planner.customui.other.DividerLight) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.RelativeLayout) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[13]
        , (com.google.android.material.textfield.TextInputEditText) bindings[14]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[15]
        );
    // Removes the marker tags used to find these views; setRootTag then links the root view to
    // this binding.
    this.addCodeList.setTag(null);
    this.danRlBack.setTag(null);
    this.rv.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because bit 0x4 alone forces both updates: it is in both masks,
      // 0x5 and 0x6, used by executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 and 2 are the IDs this binding uses for codeNotesAdapter and adapter, the same numbers
    // sent to notifyPropertyChanged. Any other ID returns false and changes nothing; a value of
    // the wrong type throws ClassCastException in the cast.
    if (5 == variableId) {
      setCodeNotesAdapter((com.garderix.planner.customui.assetnotes.AssetNotesDialog.CodeNotesAdapter) variable);
    }
    else if (2 == variableId) {
      setAdapter((com.garderix.planner.customui.assetnotes.AssetNotesDialog.AssetNotesAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCodeNotesAdapter(@Nullable com.garderix.planner.customui.assetnotes.AssetNotesDialog.CodeNotesAdapter CodeNotesAdapter) {
    this.mCodeNotesAdapter = CodeNotesAdapter;
    // Locked because executeBindings reads and clears mDirtyFlags under the same monitor.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable com.garderix.planner.customui.assetnotes.AssetNotesDialog.AssetNotesAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears in one locked step, so a setter that runs during the pass sets a fresh
      // bit and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.garderix.planner.customui.assetnotes.AssetNotesDialog.CodeNotesAdapter codeNotesAdapter = mCodeNotesAdapter;
    com.garderix.planner.customui.assetnotes.AssetNotesDialog.AssetNotesAdapter adapter = mAdapter;

    // Trace: after only setCodeNotesAdapter, flags are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6 is
    // zero, so only addCodeList gets a new adapter.
    if ((dirtyFlags & 0x5L) != 0) {
      this.addCodeList.setAdapter(codeNotesAdapter);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.rv.setAdapter(adapter);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so no field change ever triggers a rebind.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): codeNotesAdapter
      flag 1 (0x2L): adapter
      flag 2 (0x4L): null
    flag mapping end*/
}
