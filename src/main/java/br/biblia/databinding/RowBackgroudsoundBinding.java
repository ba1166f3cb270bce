/*
 * Binds the row_backgroudsound layout's views into typed fields. inflate builds the tree and
 * passes it to bind, which looks up imgSoundSelected and txvNameSound among the root's
 * descendants. bind throws a NullPointerException naming the first missing ID. The root
 * LinearLayout is exposed twice, through getRoot and as llSoundBack.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class RowBackgroudsoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSoundSelected;

  @NonNull
  public final LinearLayout llSoundBack;

  @NonNull
  public final TextView txvNameSound;

  private RowBackgroudsoundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSoundSelected, @NonNull LinearLayout llSoundBack,
      @NonNull TextView txvNameSound) {
    this.rootView = rootView;
    this.imgSoundSelected = imgSoundSelected;
    this.llSoundBack = llSoundBack;
    this.txvNameSound = txvNameSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBackgroudsoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBackgroudsoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below so that the parent can still supply layout
    // params; attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.row_backgroudsound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBackgroudsoundBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the exception after the block can name the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.imgSoundSelected;
      ImageView imgSoundSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSoundSelected == null) {
        break missingId;
      }

      // No lookup is needed because the root carries the llSoundBack ID; a root that is not a
      // LinearLayout throws a ClassCastException here, only after imgSoundSelected was found.
      LinearLayout llSoundBack = (LinearLayout) rootView;

      id = R.id.txvNameSound;
      TextView txvNameSound = ViewBindings.findChildViewById(rootView, id);
      if (txvNameSound == null) {
        break missingId;
      }

      return new RowBackgroudsoundBinding((LinearLayout) rootView, imgSoundSelected, llSoundBack,
          txvNameSound);
    }
    // Only reached via a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
