package com.example.administrator.yiqilianyogaapplication.app;

import com.example.administrator.yiqilianyogaapplication.common.UIFragment;

/**
 * Base of the fragments hosted by an AppActivity. Not generic, so findViewById keeps its generic
 * return type in subclasses.
 */
public abstract class AppFragment extends UIFragment<AppActivity> {
}
