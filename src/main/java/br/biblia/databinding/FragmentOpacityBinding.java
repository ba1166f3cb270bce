/*
 * Binds the opacity layout by resolving two LinearLayouts and two SeekBars from the root and
 * keeping them as final fields beside the LinearLayout root. inflate creates the tree from
 * R.layout.fragment_opacity and hands it to bind. bind either returns a fully populated instance
 * or throws an exception naming the first ID it could not find.
 */
package br.biblia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.biblia.R;

public final class FragmentOpacityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLandscape;

  @NonNull
  public final LinearLayout llPortrait;

  @NonNull
  public final SeekBar skbFrame;

  @NonNull
  public final SeekBar skbOpacityBackground;

  private FragmentOpacityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLandscape, @NonNull LinearLayout llPortrait,
      @NonNull SeekBar skbFrame, @NonNull SeekBar skbOpacityBackground) {
    this.rootView = rootView;
    this.llLandscape = llLandscape;
    this.llPortrait = llPortrait;
    this.skbFrame = skbFrame;
    this.skbOpacityBackground = skbOpacityBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpacityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView instead,
    // which requires a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_opacity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpacityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: llLandscape, llPortrait, skbFrame, then skbOpacityBackground.
    // Each sets id first, so a break leaves id holding the view that is missing.
    missingId: {
      id = R.id.llLandscape;
      LinearLayout llLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llLandscape == null) {
        break missingId;
      }

      id = R.id.llPortrait;
      LinearLayout llPortrait = ViewBindings.findChildViewById(rootView, id);
      if (llPortrait == null) {
        break missingId;
      }

      id = R.id.skbFrame;
      SeekBar skbFrame = ViewBindings.findChildViewById(rootView, id);
      if (skbFrame == null) {
        break missingId;
      }

      id = R.id.skbOpacityBackground;
      SeekBar skbOpacityBackground = ViewBindings.findChildViewById(rootView, id);
      if (skbOpacityBackground == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four children exist, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new FragmentOpacityBinding((LinearLayout) rootView, llLandscape, llPortrait, skbFrame,
          skbOpacityBackground);
    }
    // Builds the error text from the resource name of whichever ID stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
