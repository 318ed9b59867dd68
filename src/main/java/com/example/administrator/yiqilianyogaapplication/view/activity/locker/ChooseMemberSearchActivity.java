/*
 * Reuses the member search screen and swaps its row tap for a selection that is handed back
 * through a sticky event.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SearchAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;

/**
 * 租柜选择会员时的会员搜索（"type" "1"）：点一行即选中该会员，以粘性事件 1052（姓名, user_id）交给租用储物格的弹窗，
 * 并关闭搜索页与会员列表，回到弹窗。
 */
public class ChooseMemberSearchActivity extends SearchActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The cast below relies on super.initView having put a SearchAdapter on this list, so this
        // call has to come first.
        super.initView(savedInstanceState);
        RecyclerView recycler = findViewById(R.id.member_search_recycler);
        SearchAdapter searchAdapter = (SearchAdapter) recycler.getAdapter();
        // Replaces whatever tap handling the base screen set on the same adapter.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberAndVisitorsBaen.TdataBean bean = searchAdapter.getData().get(position);
            // Posted sticky, so a receiver that registers after this screen closes still gets the
            // choice.
            EventBusUtils.postSticky(new EventMessage<>(1052, new String[]{bean.getRealname(), bean.getUser_id()}));
            MainApplication.removeActivity(ChooseMemberActivity.class);
            finish();
        });
    }
}
