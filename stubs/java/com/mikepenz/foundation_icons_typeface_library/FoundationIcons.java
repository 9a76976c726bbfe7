// Stand-in for FoundationIcons of Mikepenz foundation-icons-typeface (its iconics-core is not served for AndroidX): the icons used.
package com.mikepenz.foundation_icons_typeface_library;

import com.mikepenz.iconics.typeface.IIcon;

public class FoundationIcons {
    public enum Icon implements IIcon {
        fou_burst_new, fou_social_amazon, fou_bold, fou_bitcoin, fou_torso_business
    }
}
