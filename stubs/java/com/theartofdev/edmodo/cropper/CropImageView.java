// Stand-in for Android-Image-Cropper (ArthurHub/edmodo), not served here: only the option enums the crop builder
// takes; there is no crop view.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
