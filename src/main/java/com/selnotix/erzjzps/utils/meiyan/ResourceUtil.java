/*
 * Holds fixed lists of mipmap resource ids, eight per list, for man, woman and child groups in two
 * sets: the icon arrays and the dressUp arrays. The arrays are public static, so any caller reads
 * the same instances.
 */
package com.selnotix.erzjzps.utils.meiyan;

import com.selnotix.erzjzps.R;

public class ResourceUtil {


    /**
     * 男模板
     */
    public static final Integer[] man_icon = new Integer[]{
            R.mipmap.man_1,R.mipmap.man_2,R.mipmap.man_3,R.mipmap.man_4,
            R.mipmap.man_5,R.mipmap.man_6,R.mipmap.man_7,R.mipmap.man_8
    };
    /**
     * 女模板
     */
    public static final Integer[] woman_icon = new Integer[]{
            R.mipmap.woman_1,R.mipmap.woman_2,R.mipmap.woman_3,R.mipmap.woman_4,
            R.mipmap.woman_5,R.mipmap.woman_6,R.mipmap.woman_7,R.mipmap.woman_8
    };

    /**
     *  小孩模板
     */
    public static final Integer[] child_icon = new Integer[]{
            R.mipmap.child_1,R.mipmap.child_2,R.mipmap.child_3,R.mipmap.child_4,
            R.mipmap.child_5,R.mipmap.child_6,R.mipmap.child_7,R.mipmap.child_8
    };

    /**
     * All six arrays have eight entries, so a position from 0 to 7 is valid in every one of them.
     */
    public static final Integer[] man_dressUp = new Integer[]{
            R.mipmap.ic_man_1,R.mipmap.ic_man_2,R.mipmap.ic_man_3,R.mipmap.ic_man_4,
            R.mipmap.ic_man_5,R.mipmap.ic_man_6,R.mipmap.ic_man_7,R.mipmap.ic_man_8
    };
    /**
     * 女模板
     */
    public static final Integer[] woman_dressUp = new Integer[]{
            R.mipmap.ic_woman_1,R.mipmap.ic_woman_2,R.mipmap.ic_woman_3,R.mipmap.ic_woman_4,
            R.mipmap.ic_woman_5,R.mipmap.ic_woman_6,R.mipmap.ic_woman_7,R.mipmap.ic_woman_8
    };

    /**
     *  小孩模板
     */
    public static final Integer[] child_dressUp = new Integer[]{
            R.mipmap.img_child_1,R.mipmap.img_child_2,R.mipmap.img_child_3,R.mipmap.img_child_4,
            R.mipmap.img_child_5,R.mipmap.img_child_6,R.mipmap.img_child_7,R.mipmap.img_child_8
    };
}
