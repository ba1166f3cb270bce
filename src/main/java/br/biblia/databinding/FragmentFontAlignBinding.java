/*
 * Binds the fragment_font_align layout, exposing three alignment image views, a LinearLayout and
 * three seek bars as typed fields. Creation runs through bind, which resolves the seven children
 * in declaration order and builds the binding only when all of them are present. The class holds
 * those references and nothing else.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class FragmentFontAlignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlignCenter;

  @NonNull
  public final ImageView imgAlignLeft;

  @NonNull
  public final ImageView imgAlignRight;

  /**
   * A LinearLayout child, distinct from the LinearLayout root; both share a type, but only this
   * one is found by ID.
   */
  @NonNull
  public final LinearLayout llJustifyText;

  /**
   * The three SeekBars share a class, so bind would not catch two of their IDs being swapped in
   * the layout; only the resource IDs tell them apart.
   */
  @NonNull
  public final SeekBar skbFontSize;

  @NonNull
  public final SeekBar skbHeight;

  @NonNull
  public final SeekBar skbSpace;

  private FragmentFontAlignBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAlignCenter, @NonNull ImageView imgAlignLeft,
      @NonNull ImageView imgAlignRight, @NonNull LinearLayout llJustifyText,
      @NonNull SeekBar skbFontSize, @NonNull SeekBar skbHeight, @NonNull SeekBar skbSpace) {
    this.rootView = rootView;
    this.imgAlignCenter = imgAlignCenter;
    this.imgAlignLeft = imgAlignLeft;
    this.imgAlignRight = imgAlignRight;
    this.llJustifyText = llJustifyText;
    this.skbFontSize = skbFontSize;
    this.skbHeight = skbHeight;
    this.skbSpace = skbSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontAlignBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_font_align, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontAlignBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and leaving id on
    // the missing view.
    missingId: {
      id = R.id.imgAlignCenter;
      ImageView imgAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignCenter == null) {
        break missingId;
      }

      id = R.id.imgAlignLeft;
      ImageView imgAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignLeft == null) {
        break missingId;
      }

      id = R.id.imgAlignRight;
      ImageView imgAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (imgAlignRight == null) {
        break missingId;
      }

      id = R.id.llJustifyText;
      LinearLayout llJustifyText = ViewBindings.findChildViewById(rootView, id);
      if (llJustifyText == null) {
        break missingId;
      }

      id = R.id.skbFontSize;
      SeekBar skbFontSize = ViewBindings.findChildViewById(rootView, id);
      if (skbFontSize == null) {
        break missingId;
      }

      id = R.id.skbHeight;
      SeekBar skbHeight = ViewBindings.findChildViewById(rootView, id);
      if (skbHeight == null) {
        break missingId;
      }

      id = R.id.skbSpace;
      SeekBar skbSpace = ViewBindings.findChildViewById(rootView, id);
      if (skbSpace == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentFontAlignBinding((LinearLayout) rootView, imgAlignCenter, imgAlignLeft,
          imgAlignRight, llJustifyText, skbFontSize, skbHeight, skbSpace);
    }
    // For example, with the three images and llJustifyText found but skbFontSize absent, id is
    // skbFontSize's ID, and the last two seek bars are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
