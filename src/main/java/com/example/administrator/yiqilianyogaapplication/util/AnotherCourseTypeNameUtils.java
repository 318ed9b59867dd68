package com.example.administrator.yiqilianyogaapplication.util;

import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The venue's own names of the course types, saved as "course_alias" at login and by the alias
 * setting screen.
 */
public class AnotherCourseTypeNameUtils {

    private static final AnotherCourseTypeNameUtils INSTANCE = new AnotherCourseTypeNameUtils();

    public static AnotherCourseTypeNameUtils getInstance() {
        return INSTANCE;
    }

    /** The saved aliases, read afresh on each call; empty when none are saved. */
    public List<CourseAliasBean> getList() {
        String json = PreferenceUtil.getInstance().getData("course_alias", "").toString();
        List<CourseAliasBean> list = null;
        if (!StringUtil.isEmpty(json)) {
            try {
                list = GsonUtil.getListFromJson(json, new TypeToken<List<CourseAliasBean>>() {
                });
            } catch (RuntimeException ignored) {
                // Not a list of aliases: treated as none.
            }
        }
        return list == null ? new ArrayList<>() : list;
    }
}
