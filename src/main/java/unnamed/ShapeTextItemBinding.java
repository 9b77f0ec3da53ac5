/*
 * Abstract data-binding base for a layout with a shapeable image and title and subtitle text
 * views. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding and keeps the three views in final fields. mModel holds the bound ShapeTextItem
 * and is not set in this class.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public abstract class ShapeTextItemBinding extends ViewDataBinding {

  public ShapeTextItem mModel;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  public ShapeTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView shapeImage, MaterialTextView titleText,
      MaterialTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shapeImage = shapeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
