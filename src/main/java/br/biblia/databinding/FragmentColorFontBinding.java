/*
 * Binds the fragment_color_font layout, exposing a cursor image, a target image, their
 * RelativeLayout container, a hue image and the app's ColorPickerView. Both inflate paths end in
 * bind, which looks up the five children in a fixed order. It either returns a fully populated
 * instance or throws for the first child missing. The binding holds only the references.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;
import br.biblia.editorimage.component.ColorPickerView;

public final class FragmentColorFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorpickerCursor;

  @NonNull
  public final ImageView colorpickerTarget;

  @NonNull
  public final RelativeLayout colorpickerViewContainer;

  @NonNull
  public final ImageView colorpickerViewHue;

  /**
   * Declared as the app's ColorPickerView. A view of another class under colorpicker_viewSatBri
   * makes the lookup in bind throw ClassCastException.
   */
  @NonNull
  public final ColorPickerView colorpickerViewSatBri;

  private FragmentColorFontBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colorpickerCursor, @NonNull ImageView colorpickerTarget,
      @NonNull RelativeLayout colorpickerViewContainer, @NonNull ImageView colorpickerViewHue,
      @NonNull ColorPickerView colorpickerViewSatBri) {
    this.rootView = rootView;
    this.colorpickerCursor = colorpickerCursor;
    this.colorpickerTarget = colorpickerTarget;
    this.colorpickerViewContainer = colorpickerViewContainer;
    this.colorpickerViewHue = colorpickerViewHue;
    this.colorpickerViewSatBri = colorpickerViewSatBri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves
    // attaching to the step below.
    View root = inflater.inflate(R.layout.fragment_color_font, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorFontBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.colorpicker_cursor;
      ImageView colorpickerCursor = ViewBindings.findChildViewById(rootView, id);
      if (colorpickerCursor == null) {
        break missingId;
      }

      id = R.id.colorpicker_target;
      ImageView colorpickerTarget = ViewBindings.findChildViewById(rootView, id);
      if (colorpickerTarget == null) {
        break missingId;
      }

      // The container is looked up from the root like its siblings; bind does not check which
      // views sit inside it.
      id = R.id.colorpicker_viewContainer;
      RelativeLayout colorpickerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorpickerViewContainer == null) {
        break missingId;
      }

      id = R.id.colorpicker_viewHue;
      ImageView colorpickerViewHue = ViewBindings.findChildViewById(rootView, id);
      if (colorpickerViewHue == null) {
        break missingId;
      }

      id = R.id.colorpicker_viewSatBri;
      ColorPickerView colorpickerViewSatBri = ViewBindings.findChildViewById(rootView, id);
      if (colorpickerViewSatBri == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentColorFontBinding((LinearLayout) rootView, colorpickerCursor,
          colorpickerTarget, colorpickerViewContainer, colorpickerViewHue, colorpickerViewSatBri);
    }
    // The reported name is the resource entry, so a missing cursor shows as colorpicker_cursor,
    // not as the colorpickerCursor field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
