// Stand-in for Ionicons of Mikepenz ionicons-typeface (not served): the icons used.
package com.mikepenz.ionicons_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;

public class Ionicons {
    public enum Icon implements IIcon {
        ion_android_favorite
    }
}
