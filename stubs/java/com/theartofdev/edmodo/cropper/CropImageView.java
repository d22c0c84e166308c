/* Stand-in for android-image-cropper (com.theartofdev.edmodo:android-image-cropper), which the registry does not serve: only the members live selling calls. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
