/*
 * Lists leave requests awaiting approval for one month. A year-month picker limited to the last
 * ten years up to today stores the pick as a Unix-time string in selectedTime. showSelectedTime
 * turns that string into a "yyyy-MM" label, or "本月" when it matches the month captured at setup,
 * then calls loadLeaveList. loadLeaveList fetches getApproveList and refills the shared items list
 * behind the MultiTypeAdapter. Every onResume reloads, using the last pick or the current
 * timestamp. Both network callbacks return early once the views are unbound.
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
import com.peltevik.uerbl.bean.LeaveCheckListBean;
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

/*
* 待审请假
* */

public class LeaveCheckFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. After that the
     * bound view fields are null, which the network callbacks test.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_time_scope)
    TextView mTvTimeScope;
    @BindView(R.id.ll_choose_time)
    LinearLayout mLlChooseTime;
    @BindView(R.id.rv_leave_list)
    SuperRecyclerView mRvLeaveList;

    private TimePickerView timePicker;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    /**
     * One Items list, cleared and refilled on every load, then handed to the adapter.
     */
    private Items items;

    private ServiceApi api;

    /**
     * Last picked month as a Unix-time string. It stays null until the user picks, and onResume
     * then falls back to the current timestamp.
     */
    private String selectedTime=null;
    /**
     * Captured once in initViews. It is compared with selectedMonth to choose the "本月" label.
     */
    private String currentMonth;
    private String selectedMonth=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_leave_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        api=new ServiceApi();
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initViews() {
        //选择时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        currentMonth=DateUtils.formatCurrentTime("yyyy-MM");

        Calendar startDate = Calendar.getInstance();
        // Earliest selectable date: January of the year ten years back, on today's day of month.
        // For example, year Y and day 15 gives January 15 of year Y−10.
        startDate.set(selectedDate.get(Calendar.YEAR) - 10, Calendar.JANUARY, selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();
        // Latest selectable date is today, so future months cannot be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        timePicker = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored so that onResume reloads the same month later.
                selectedTime=DateUtils.toUnixTime(date);
                showSelectedTime(selectedTime);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build();


        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new MultiTypeAdapter();
        items = new Items();
        // Only LeaveCheck items have a registered row binder. The list only ever receives
        // response.getData() entries of that type.
        adapter.register(LeaveCheckListBean.LeaveCheck.class, new LeaveCheckViewProvider(getActivity()));

        mRvLeaveList.setLayoutManager(layoutManager);
        mRvLeaveList.setAdapter(adapter);
        // The progress view stays until the first response or error calls showRecycler.
        mRvLeaveList.showProgress();
    }

    private void showSelectedTime(String time)
    {
        // The time string is taken as seconds and multiplied by 1000 for milliseconds. For
        // example, "1700000000" becomes 1700000000000 before formatting to "yyyy-MM".
        selectedMonth=DateUtils.formatMillis(Long.valueOf(time)*1000,"yyyy-MM");
        if(selectedMonth.equals(currentMonth))
        {
            mTvTimeScope.setText("本月");
        }
        else
        {
            mTvTimeScope.setText(selectedMonth);
        }
        // The full time string, not the formatted month, is what the request sends.
        loadLeaveList(time);
    }

    private void loadLeaveList(String time) {
        api.getApproveList(time, new GenericsCallback<LeaveCheckListBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(LeaveCheckListBean response, int id) {
                // The views are unbound once the user has left the screen.
                if (mRvLeaveList == null) {
                    return;
                }

                LogUtils.logInfo(new Gson().toJson(response));
                mRvLeaveList.showRecycler();
                // Cleared before refilling, so a null response or null data shows an empty list
                // rather than the previous month's rows.
                items.clear();
                if(response!=null&&response.getData()!=null)
                {
                    List<LeaveCheckListBean.LeaveCheck> leaveList=response.getData();
                    items.addAll(leaveList);
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRvLeaveList == null) {
                    return;
                }
                // Switches away from the progress view so an error does not leave it spinning. The
                // old items stay shown.
                mRvLeaveList.showRecycler();
                UerbLeaderApplication.showToast(R.string.tip_error_please_try_later);
                e.printStackTrace();
            }
        });
    }

    @OnClick(R.id.ll_choose_time)
    public void onViewClicked() {
        timePicker.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from a detail screen. The list is
        // reloaded for the chosen month, or for the current timestamp on the first visit.
        if(selectedTime!=null)
        {
            showSelectedTime(selectedTime);
        }
        else
        {
            showSelectedTime(DateUtils.currentTimestamp());
        }
    }
}
