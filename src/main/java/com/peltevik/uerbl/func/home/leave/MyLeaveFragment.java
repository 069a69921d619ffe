/*
 * Lists the user's leave requests for one month, with a year-month picker to change the month.
 * onCreateView binds views and calls initView, which builds the picker, registers
 * LeaveViewProvider with the adapter and loads the current month through showTimeScope.
 * showTimeScope labels the chosen month and calls loadLeaves, whose callback replaces the shared
 * items list and refreshes the adapter. onResume reloads the last picked month, or the current
 * one, so the list is refreshed after returning from the detail screen. On first display both
 * initView and onResume trigger a load.
 */
package com.peltevik.uerbl.func.home.leave;

import com.peltevik.uerbl.util.LogUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.peltevik.uerbl.bean.LeaveListBean;
import com.peltevik.uerbl.util.DateUtils;
import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.Call;

/**
 * 我的请假 Fragment
 */
public class MyLeaveFragment extends Fragment {


    @BindView(R.id.tv_time_scope)
    TextView mTvTimeScope;
    @BindView(R.id.rv_leave_list)
    SuperRecyclerView mRvLeaveList;
    @BindView(R.id.ll_choose_time)
    LinearLayout mLlChooseTime;
    /**
     * Kept so onDestroyView can release the bound views, which sets them back to null.
     */
    Unbinder unbinder;

    // 时间选择器
    private TimePickerView timePicker;
    // Adapter 相关
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is given the same items instance on every load, so items is always what the list
     * shows.
     */
    private MultiTypeAdapter adapter;
    private Items items;
    private ServiceApi leaveService;
    /**
     * Computed once in initView as "yyyy-MM" and compared with the displayed month to decide when
     * to show 本月.
     */
    private String currentMonth;
    /**
     * Null until the user picks a month; after that onResume reloads the picked month instead of
     * the current one.
     */
    private String selectedTime = null;
    //记录当前显示的月份
    private String displayMonth = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_leave, container, false);
        unbinder = ButterKnife.bind(this, view);
        leaveService = new ServiceApi();
        initView();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The picker opens on today, and its allowed range runs from January of the year ten years
        // back to today.
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        currentMonth = DateUtils.formatCurrentTime("yyyy-MM");

        Calendar startDate = Calendar.getInstance();
        // Keeps today's day of month. For example, on the 20th the earliest selectable date is
        // January 20 ten years earlier.
        startDate.set(selectedDate.get(Calendar.YEAR) - 10, Calendar.JANUARY, selectedDate.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        timePicker = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date becomes a second-count string, the same form showTimeScope
                // expects.
                selectedTime = DateUtils.toUnixTime(date);
                showTimeScope(selectedTime);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) //设置选择年范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build();


        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MultiTypeAdapter();
        items = new Items();

        // Only LeaveListBean.Leave items are registered, so the list can hold only that type.
        adapter.register(LeaveListBean.Leave.class, new LeaveViewProvider(getActivity()));


        mRvLeaveList.setLayoutManager(layoutManager);
        mRvLeaveList.setAdapter(adapter);
        // Shows the loading state until the first response or error calls showRecycler.
        mRvLeaveList.showProgress();


        showTimeScope(DateUtils.currentTimestamp());
    }

    /**
     * 选择时间范围
     */
    @OnClick(R.id.ll_choose_time)
    public void onViewClicked() {
        timePicker.show();
    }

    /**
     * 获取指定月份的请假数据
     *
     * @param time 时间戳
     */
    private void loadLeaves(String time) {
        leaveService.getMonthLeaveList(time, new GenericsCallback<LeaveListBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LeaveListBean response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The views are unbound once the user has left the screen.
                if (mRvLeaveList == null) {
                    return;
                }
                mRvLeaveList.showRecycler();
                UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                e.printStackTrace();
            }

            public void handleResponse(LeaveListBean response, int id) {
                if (mRvLeaveList == null) {
                    return;
                }
                LogUtils.logInfo(new Gson().toJson(response));
                mRvLeaveList.showRecycler();
                // The list is cleared before adding, so a null response or null data shows an
                // empty list rather than the previous month's rows.
                items.clear();
                if (response != null && response.getData() != null) {
                    List<LeaveListBean.Leave> leaveList = response.getData();
                    items.addAll(leaveList);
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedTime != null) {
            showTimeScope(selectedTime);
        } else {
            showTimeScope(DateUtils.currentTimestamp());
        }
    }

    private void showTimeScope(String time) {
        // time is seconds as a string; multiplying by 1000 gives milliseconds for formatMillis. A
        // non-numeric string throws NumberFormatException.
        displayMonth = DateUtils.formatMillis(Long.valueOf(time) * 1000, "yyyy-MM");
        // Shows 本月 when the chosen month equals the month captured in initView, and the "yyyy-MM"
        // text otherwise.
        if (displayMonth.equals(currentMonth)) {
            mTvTimeScope.setText("本月");
        } else {
            mTvTimeScope.setText(displayMonth);
        }

        loadLeaves(time);
    }
}
