/*
 * Builds a horizontal product row in two steps. The constructor inflates the layout and gives the
 * list a horizontal LinearLayoutManager. setData then reads the asset JSON, parses it with Gson
 * into RecommendedModel objects and installs a RecommendedAdapter. setData depends on
 * mRecyclerView, which the constructor finds after inflation.
 */
package com.galtevo.android.presentationlayer.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.adapter.RecommendedAdapter;
import com.galtevo.android.businesslayer.model.wall.RecommendedModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Horizontal row of recommended products, read from assets/recommended.json.
 */
public class RecommendSaleView extends FrameLayout {

    private RecyclerView mRecyclerView;

    public RecommendSaleView(Context context) {
        super(context);
        // Uses RecyclerView.LayoutParams, the type a RecyclerView parent expects of its children:
        // full width and wrapped height.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_sale, this);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(Activity activity) {
        // Try-with-resources closes the reader, and the asset stream with it, on every path; the
        // file is decoded as UTF-8.
        try (Reader reader = new InputStreamReader(activity.getAssets().open("recommended.json"), "UTF-8")) {
            // The TypeToken keeps the List<RecommendedModel> element type, which a plain class
            // literal would lose to erasure.
            List<RecommendedModel> list = new Gson().fromJson(reader, new TypeToken<List<RecommendedModel>>() {
            }.getType());
            mRecyclerView.setAdapter(new RecommendedAdapter(activity, list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
