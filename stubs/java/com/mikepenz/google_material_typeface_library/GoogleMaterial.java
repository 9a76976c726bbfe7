// Stand-in for GoogleMaterial of Mikepenz google-material-typeface (its iconics-core is not served for AndroidX): the icons used.
package com.mikepenz.google_material_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;

public class GoogleMaterial {
    public enum Icon implements IIcon {
        gmd_copyright, gmd_language, gmd_style, gmd_child_care
    }
}
