// Stand-in for FontAwesome of Mikepenz fontawesome-typeface (its iconics-core is not served for AndroidX): the icons used.
package com.mikepenz.fontawesome_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;

public class FontAwesome {
    public enum Icon implements IIcon {
        faw_heart, faw_creative_commons, faw_microphone, faw_cloud, faw_home, faw_user_secret, faw_apple,
        faw_graduation_cap, faw_leaf, faw_cubes
    }
}
