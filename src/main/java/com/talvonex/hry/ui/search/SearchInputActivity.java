/*
 * A search entry screen that shows its layout and, when the search button is tapped, opens
 * SearchShowActivity with the typed keyword and an is_finish value of "1" as string extras.
 */
package com.talvonex.hry.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;

/**
 * 搜索输入页
 */
public class SearchInputActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_input);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mQuery.id(R.id.tv_search_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchInputActivity.this, SearchShowActivity.class);
                // The field is read when the button is tapped, not when the view is set up, so the
                // latest typed text is what gets sent.
                intent.putExtra("keyword", mQuery.id(R.id.et_keyword).getText());
                intent.putExtra("is_finish", "1");
                startActivity(intent);
            }
        });
    }
}
