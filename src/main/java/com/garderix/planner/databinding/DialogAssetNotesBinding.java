/*
 * Declares the typed view fields and the two adapter variables for the dialog_asset_notes layout,
 * built on the data binding library's ViewDataBinding. Every static inflate and bind method routes
 * to ViewDataBinding.inflateInternal or to the base bind with this layout's ID, and the library
 * supplies the concrete subclass that locates the views. Callers pass adapters in through
 * setCodeNotesAdapter and setAdapter, which the subclass implements to store the value and
 * schedule a rebind; the getters only return what was last stored. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.garderix.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garderix.planner.R;
import com.garderix.planner.customui.assetnotes.AssetNotesDialog;
import com.garderix.planner.customui.other.AreYouSureDialog;
import com.garderix.planner.customui.other.DividerLight;
import com.garderix.planner.customui.other.NotAnimatedRecyclerView;
import com.google.android.material.textfield.TextInputEditText;

public abstract class DialogAssetNotesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addCodeBack;

  @NonNull
  public final DividerLight addCodeDividerTop;

  @NonNull
  public final NotAnimatedRecyclerView addCodeList;

  @NonNull
  public final RelativeLayout addCodeMain;

  @NonNull
  public final LinearLayout addCodeNoteBtn;

  @NonNull
  public final LinearLayout addCodeTitleBar;

  @NonNull
  public final RelativeLayout addNote;

  @NonNull
  public final LinearLayout closeBtn;

  @NonNull
  public final RelativeLayout danRlBack;

  @NonNull
  public final AreYouSureDialog deleteNoteConfirmation;

  @NonNull
  public final DividerLight dividerBottom;

  @NonNull
  public final TextView noNotesText;

  @NonNull
  public final LinearLayout noteCodeBackground;

  @NonNull
  public final TextView noteCodeText;

  @NonNull
  public final RelativeLayout rlButtons;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textAddCode;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topPart;

  @NonNull
  public final TextView tvSend;

  /**
   * Adapter for the code-notes list; the implementation attaches it to addCodeList when bindings
   * run. Assigned only through setCodeNotesAdapter.
   */
  @Bindable
  protected AssetNotesDialog.CodeNotesAdapter mCodeNotesAdapter;

  /**
   * Adapter for the notes list; the implementation attaches it to rv when bindings run. Assigned
   * only through setAdapter.
   */
  @Bindable
  protected AssetNotesDialog.AssetNotesAdapter mAdapter;

  /**
   * Receives views already located by the subclass. _localFieldCount tells the base class how many
   * observable local fields the subclass tracks.
   */
  protected DialogAssetNotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addCodeBack, DividerLight addCodeDividerTop, NotAnimatedRecyclerView addCodeList,
      RelativeLayout addCodeMain, LinearLayout addCodeNoteBtn, LinearLayout addCodeTitleBar,
      RelativeLayout addNote, LinearLayout closeBtn, RelativeLayout danRlBack,
      AreYouSureDialog deleteNoteConfirmation, DividerLight dividerBottom, TextView noNotesText,
      LinearLayout noteCodeBackground, TextView noteCodeText, RelativeLayout rlButtons,
      RecyclerView rv, TextView textAddCode, TextInputEditText textInput, TextView title,
      LinearLayout topPart, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCodeBack = addCodeBack;
    this.addCodeDividerTop = addCodeDividerTop;
    this.addCodeList = addCodeList;
    this.addCodeMain = addCodeMain;
    this.addCodeNoteBtn = addCodeNoteBtn;
    this.addCodeTitleBar = addCodeTitleBar;
    this.addNote = addNote;
    this.closeBtn = closeBtn;
    this.danRlBack = danRlBack;
    this.deleteNoteConfirmation = deleteNoteConfirmation;
    this.dividerBottom = dividerBottom;
    this.noNotesText = noNotesText;
    this.noteCodeBackground = noteCodeBackground;
    this.noteCodeText = noteCodeText;
    this.rlButtons = rlButtons;
    this.rv = rv;
    this.textAddCode = textAddCode;
    this.textInput = textInput;
    this.title = title;
    this.topPart = topPart;
    this.tvSend = tvSend;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind, so the list sees it on
   * the next binding pass. Null is accepted and detaches the adapter on that pass.
   */
  public abstract void setCodeNotesAdapter(
      @Nullable AssetNotesDialog.CodeNotesAdapter CodeNotesAdapter);

  /**
   * Returns the last value passed to the setter, which may not yet be on the list while a rebind
   * is pending.
   */
  @Nullable
  public AssetNotesDialog.CodeNotesAdapter getCodeNotesAdapter() {
    return mCodeNotesAdapter;
  }

  /**
   * Same contract as setCodeNotesAdapter, but for the rv list.
   */
  public abstract void setAdapter(@Nullable AssetNotesDialog.AssetNotesAdapter Adapter);

  @Nullable
  public AssetNotesDialog.AssetNotesAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static DialogAssetNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssetNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_asset_notes and returns the binding the library
    // maps to that layout.
    return ViewDataBinding.<DialogAssetNotesBinding>inflateInternal(inflater, R.layout.dialog_asset_notes, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAssetNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAssetNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAssetNotesBinding>inflateInternal(inflater, R.layout.dialog_asset_notes, null, false, component);
  }

  @NonNull
  public static DialogAssetNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAssetNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout ID from an existing view; the cast holds
    // because that layout maps to this class.
    return (DialogAssetNotesBinding)bind(component, view, R.layout.dialog_asset_notes);
  }
}
