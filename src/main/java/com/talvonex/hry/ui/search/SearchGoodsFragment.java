/*
 * Lists goods for one search tab. onCreateView builds a RecyclerView with a quick adapter, copies
 * whichever of cid, keyword, type and position are present in the arguments into the form, and
 * posts it to SEARCH_GOODS. onAccessComplete replaces the adapter's data with the returned goods
 * array, but only while the fragment is still attached.
 */
package com.talvonex.hry.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个分类下的搜索结果
 */
public class SearchGoodsFragment extends Fragment implements NetAccess.NetAccessListener {
    private BaseQuickAdapter<JSONObject, BaseViewHolder> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself and is returned as the fragment's view.
        RecyclerView rvGoods = (RecyclerView) inflater.inflate(R.layout.fragment_search_goods, container, false);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows appear after onAccessComplete.
        mAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_search_goods, null) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Price is shown with a ¥ prefix; a missing field gives null, shown as the text
                // "null" after the prefix.
                helper.setText(R.id.tv_goods_name, item.getString("name"))
                        .setText(R.id.tv_goods_price, "¥" + item.getString("price"));
            }
        };
        rvGoods.setAdapter(mAdapter);
        Map<String, String> map = new HashMap<>();
        // Only non-null arguments are sent; getArguments must be set, or this throws.
        for (String key : new String[]{"cid", "keyword", "type", "position"}) {
            if (getArguments().getString(key) != null) {
                map.put(key, getArguments().getString(key));
            }
        }
        // Each fragment instance is its own listener, so tabs sharing the flag "goods" do not
        // cancel each other.
        new NetAccess(getActivity()).setFlag("goods").setParams2(map).byPost(Urls.SEARCH_GOODS, this);
        return rvGoods;
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        // getActivity is null once detached, so a late reply is dropped before it touches the
        // context.
        if (getActivity() != null && NetResult.isSuccess(getActivity(), success, result, error)) {
            // Replaces the whole list with data.goods.
            mAdapter.setNewData(JSONObject.parseObject(result).getJSONObject("data").getJSONArray("goods").toJavaList(JSONObject.class));
        }
    }
}
