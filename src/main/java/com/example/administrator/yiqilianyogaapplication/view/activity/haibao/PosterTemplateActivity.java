package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;

/**
 * The older name of the poster template chooser, kept because the campaign lists still close it by
 * this class; the screen is PostersTemplateActivity.
 */
public class PosterTemplateActivity extends PostersTemplateActivity {
}
