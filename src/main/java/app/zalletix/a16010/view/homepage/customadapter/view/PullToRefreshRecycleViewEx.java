/*
 * RecyclerView that sets itself up at construction with a BaseRecyclerAdapter over an initially
 * empty list and a vertical FastScrollManger. Callers feed rows through setData, which goes to the
 * current BaseRecyclerAdapter, or swap in another adapter with setMyAdapter or
 * setTempSubbranchAdapter.
 */
package app.zalletix.a16010.view.homepage.customadapter.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.zalletix.a16010.view.found.TempSubbranchAdapter;
import app.zalletix.a16010.view.homepage.customadapter.adapter.BaseRecyclerAdapter;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshRecycleViewEx extends RecyclerView {

    private BaseRecyclerAdapter myAdapter;
    private FastScrollManger layoutManager;
    protected RecyclerView recyclerView;
    private List<? extends BaseDataBean> baseBeans = new ArrayList<>();
    private TempSubbranchAdapter tempSubbranchAdapter;

    public PullToRefreshRecycleViewEx(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshRecycleViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    /**
     * Both constructors run this, so every instance has an adapter and a layout manager attached
     * before any data arrives.
     */
    private void init(Context context) {
        myAdapter = new BaseRecyclerAdapter(baseBeans,context);
        layoutManager = new FastScrollManger(context,RecyclerView.VERTICAL,false);
        recyclerView = this;
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets up to 20 detached views of view type 300 wait for reuse; other view types keep the
        // pool's default limit.
        recycledViewPool.setMaxRecycledViews(300, 20);


        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setAdapter(myAdapter);
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself on them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);


    }


    public void setMyAdapter(BaseRecyclerAdapter myAdapter) {
        this.myAdapter = myAdapter;
        recyclerView.setAdapter(this.myAdapter);
    }

    public void setData(List<? extends BaseDataBean> dataBeans) {
       myAdapter.setData(dataBeans);
    }

    /**
     * Returns myAdapter even after setTempSubbranchAdapter has attached a different adapter for
     * display.
     */
    @Override
    public BaseRecyclerAdapter getAdapter() {
        return myAdapter;
    }

    public BaseRecyclerAdapter getNearAdapter(){
        return myAdapter;
    }

    public  TempSubbranchAdapter getSuAdapter(){
        return tempSubbranchAdapter;
    }

    /**
     * Attaches the given adapter for display but leaves myAdapter as it was, so setData and
     * getAdapter still go to the earlier adapter.
     */
    public void setTempSubbranchAdapter(TempSubbranchAdapter adapter){
        this.tempSubbranchAdapter =adapter;
        this.setAdapter(adapter);
    }

    @Override
    public FastScrollManger getLayoutManager() {
        return layoutManager;
    }




}
