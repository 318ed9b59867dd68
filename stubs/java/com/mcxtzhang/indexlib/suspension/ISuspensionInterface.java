// Stand-in for SuspensionIndexBar (mcxtzhang), not served here: a list item that belongs to a lettered group.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {

    boolean isShowSuspension();

    String getSuspensionTag();
}
