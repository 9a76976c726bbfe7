// Stand-in for IIcon of Mikepenz Android-Iconics (iconics-core is not served for AndroidX): an icon of a typeface.
package com.mikepenz.iconics.typeface;

public interface IIcon {
}
