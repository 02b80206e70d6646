/*
 * Builds a filter popup on top of BasePickerView. The popup combines a wheel date-time picker with
 * preset time ranges, event-state, order-status and order-type checkboxes, and two start/end text
 * fields. The constructor inflates the layout, looks up the views, wires the listeners and seeds
 * the wheels with the current time. Choices collect in a shared Selection object plus the time,
 * eventstate and history fields, while the view tags on the two text fields decide which field the
 * wheel writes into. Submit either reports only the wheel time when the top bar is gone, or stores
 * the picked times and filter codes in Selection, notifies the listener and dismisses.
 */
package com.hikvision.mylibrary.ui.view.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.mylibrary.ui.view.pickerview.Entity.Selection;
import com.hikvision.mylibrary.ui.view.pickerview.adapter.NumericWheelAdapter;
import com.hikvision.mylibrary.ui.view.pickerview.lib.WheelView;
import com.hikvision.mylibrary.ui.view.pickerview.listener.OnItemSelectedListener;
import com.hikvision.mylibrary.ui.view.pickerview.utils.TimeUtil;
import com.hikvision.mylibrary.ui.view.pickerview.view.BasePickerView;
import com.hikvision.mylibrary.ui.view.pickerview.view.WheelTime;
import com.hikvision.ymlibrary.R;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as click listener for its own buttons and date fields, and onClick tells them apart by
 * the String tag each one carries, not by view id.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    /**
     * Tag strings that the constructor puts on every view it registers with this listener; onClick
     * switches on them.
     */
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_END = "end";
    private static final String TAG_START = "start";
    private static final String TAG_RESET = "reset";
    /**
     * TAG_GETTIME marks the text field the wheel currently writes into, and the touch listeners
     * move it between the start and end fields.
     */
    private static final String TAG_GETTIME = "gettime";
    /**
     * Owns the wheel columns; its getTime string is parsed with WheelTime.dateFormat wherever a
     * Date is needed.
     */
    WheelTime wheelTime;
    /**
     * Receives a Date on submit. It may stay null, in which case submit only updates state and
     * dismisses.
     */
    private OnTimeSelectListener timeSelectListener;
    //Tag=0为实时 1 为历史
    private int Tag = 0;
    /**
     * Holds the start/end text fields; made visible only by the custom preset in ClickListener.
     */
    private LinearLayout lin_time;
    /**
     * Its visibility as inflated decides the mode: GONE makes the popup a plain time picker whose
     * submit only reports the wheel time.
     */
    private LinearLayout topbar;
    private View line1;
    private View line0;
    /**
     * Wheel container whose visibility also acts as a mode flag for the cancel and submit paths in
     * onClick.
     */
    private View timepickerview;
    /**
     * Set by setTitle; it is a separate view from tv_title, which has its own getter and setter.
     */
    private TextView tvTitle;
    //内容
    private TextView tv_reset;//重置按钮
    private EditText tv_starttime;//开始时间
    private EditText tv_endtime;//结束时间

    private TextView tv_title;//主标题
    private CheckBox cb_all, cb_warning, cb_protect, cb_notwork, cb_by_way, cb_test, cb_other;//事件状态
    private CheckBox cb_bus, cb_deal, cb_epc, cb_repair, cb_check; //工单类型
    private CheckBox rb_onehour, rb_threehour, rb_oneday, rb_custom;//时间类型

    /**
     * Shown again by initsattus unless Tag is 1, and never hidden there.
     */
    private LinearLayout status;
    private LinearLayout eventStatus;
    /**
     * Hidden by the custom preset, and shown again by the history-variant submit and by reset when
     * history is 1.
     */
    private LinearLayout ordertype;

    private CheckBox cb_untake, cb_dealing, cb_complete;//工单状态
    /**
     * Set by the constructor when the order-type row starts visible, by setHistory and by
     * getOrdertype; onClick reads it.
     */
    private int history = 0;//0代表实时 1代表历史报警

    private Context context;
    /**
     * Shared result object. getSelection returns this same instance, which submit, reset and the
     * preset handlers keep changing afterwards.
     */
    private Selection selection;

    /**
     * Index into eventCheckBoxs of the selected event state, copied into Selection on submit; 0
     * stands for cb_all.
     */
    private int eventstate = 0;
    /**
     * When true, the wheel listener keeps the start and end fields in order and no more than one
     * month apart; set through setIsLimitTime.
     */
    private boolean isLimitTime = false;

    /**
     * Ids in the same order as eventCheckBoxs, so index i names the same box in both;
     * ClickListener relies on that pairing.
     */
    int[] eventCheckBoxIds = new int[]{R.id.cb_all, R.id.cb_warning, R.id.cb_protect, R.id.cb_notwork, R.id.cb_by_way, R.id.cb_test, R.id.cb_other};
    /**
     * Ids in the same order as timeCheckBoxs (one hour, three hours, one day, custom);
     * setTimeCheckBoxState walks both arrays with one index.
     */
    int[] timeCheckBoxIds = new int[]{R.id.tv_time1hour, R.id.tv_time3hour, R.id.tv_time1day, R.id.tv_time_custom};
    private CheckBox[] eventCheckBoxs;
    private CheckBox[] timeCheckBoxs;
    private View btnSubmit, btnCancel;

    public Selection getSelection() {
        return selection;
    }

    public void setSelection(Selection selection) {
        this.selection = selection;
    }

    /**
     * Besides returning the row, this getter sets history to 1, so later submits and resets treat
     * the view as the history variant.
     */
    public LinearLayout getOrdertype() {
        history = 1;
        return ordertype;
    }

    public void setOrdertype(LinearLayout ordertype) {
        this.ordertype = ordertype;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public void setTv_title(TextView tv_title) {
        this.tv_title = tv_title;
    }

    /**
     * Tag is read only by initsattus, where a value of 1 keeps it from re-showing the status row.
     */
    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public View getLine1() {
        return line1;
    }

    public void setLine1(View line1) {
        this.line1 = line1;
    }

    public View getLine0() {
        return line0;
    }

    public void setLine0(View line0) {
        this.line0 = line0;
    }

    /**
     * Preset time-range code: 1 one hour, 2 three hours, 3 one day, 4 custom. It is set by
     * ClickListener, setSelectedTime and reset.
     */
    private int time = 1;

    public int getTime() {
        return time;
    }

    public int getHistory() {
        return history;
    }

    public void setHistory(int history) {
        this.history = history;
    }

    public CheckBox getCb_untake() {
        return cb_untake;
    }

    public void setCb_untake(CheckBox cb_untake) {
        this.cb_untake = cb_untake;
    }

    public LinearLayout getTopbar() {
        return topbar;
    }

    public LinearLayout getStatus() {
        return status;
    }

    public void setStatus(LinearLayout status) {
        this.status = status;
    }

    public LinearLayout getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(LinearLayout eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setTopbar(LinearLayout topbar) {
        this.topbar = topbar;
    }

    public View getTimepickerview() {
        return timepickerview;
    }

    public void setTimepickerview(View timepickerview) {
        this.timepickerview = timepickerview;
    }

    /**
     * Makes the five order-type boxes mutually exclusive. Checking one unchecks the other four,
     * whose own listeners then grey their text. Unchecking is allowed, so none may be selected,
     * and submit turns that into an empty formtype.
     */
    private void initcheck() {

        cb_bus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // White text marks the checked box and black99 marks an unchecked one; every
                    // checkbox handler in this class follows that colour rule.
                    cb_bus.setTextColor(context.getResources().getColor(R.color.white));
                    cb_deal.setChecked(false);
                    cb_epc.setChecked(false);
                    cb_repair.setChecked(false);
                    cb_check.setChecked(false);
                } else {
                    cb_bus.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });

        cb_deal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_deal.setTextColor(context.getResources().getColor(R.color.white));
                    cb_bus.setChecked(false);
                    cb_epc.setChecked(false);
                    cb_repair.setChecked(false);
                    cb_check.setChecked(false);
                } else {
                    cb_deal.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });

        cb_epc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_epc.setTextColor(context.getResources().getColor(R.color.white));
                    cb_bus.setChecked(false);
                    cb_deal.setChecked(false);
                    cb_repair.setChecked(false);
                    cb_check.setChecked(false);
                } else {
                    cb_epc.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });

        cb_repair.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_repair.setTextColor(context.getResources().getColor(R.color.white));
                    cb_bus.setChecked(false);
                    cb_deal.setChecked(false);
                    cb_epc.setChecked(false);
                    cb_check.setChecked(false);
                } else {
                    cb_repair.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_check.setTextColor(context.getResources().getColor(R.color.white));
                    cb_bus.setChecked(false);
                    cb_deal.setChecked(false);
                    cb_repair.setChecked(false);
                    cb_epc.setChecked(false);
                } else {
                    cb_check.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });
    }

    /*
      初始化所选数据
     */
    public TimePickerView(Context context, Type type, View viewroot) {
        // The layout is inflated into the base class's contentContainer, and the findViewById
        // lookups that follow expect the ids of that layout.
        super(context, viewroot);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        //参数实体
        selection = new Selection();
        //线条
        line1 = findViewById(R.id.line1);
        line0 = findViewById(R.id.line0);
        //工单类型
        cb_bus = (CheckBox) findViewById(R.id.cb_bus);
        cb_deal = (CheckBox) findViewById(R.id.cb_deal);
        cb_epc = (CheckBox) findViewById(R.id.cb_epc);
        cb_repair = (CheckBox) findViewById(R.id.cb_repair);
        cb_check = (CheckBox) findViewById(R.id.cb_check);

        lin_time = (LinearLayout) findViewById(R.id.lin_time);
        //布局
        ordertype = (LinearLayout) findViewById(R.id.order_type);

        //确定和取消按钮
        btnSubmit = findViewById(R.id.btnSubmit);
        // Tags set here drive onClick. The start field begins as TAG_GETTIME, so wheel changes
        // fill the start field until the end field is touched.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setTag(TAG_CANCEL);

        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setTag(TAG_RESET);
        tv_starttime = (EditText) findViewById(R.id.tv_starttime);
        tv_starttime.setTag(TAG_GETTIME);
        tv_endtime = (EditText) findViewById(R.id.tv_endtime);
        tv_endtime.setTag(TAG_END);
        //状态item
        status = (LinearLayout) findViewById(R.id.status);
        //事件状态
        eventStatus = (LinearLayout) findViewById(R.id.event_status);
        //顶部bar
        topbar = (LinearLayout) findViewById(R.id.topbar);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_warning = (CheckBox) findViewById(R.id.cb_warning);
        cb_protect = (CheckBox) findViewById(R.id.cb_protect);
        cb_notwork = (CheckBox) findViewById(R.id.cb_notwork);
        cb_by_way = (CheckBox) findViewById(R.id.cb_by_way);
        cb_test = (CheckBox) findViewById(R.id.cb_test);
        cb_other = (CheckBox) findViewById(R.id.cb_other);
        //工单状态
        cb_untake = (CheckBox) findViewById(R.id.cb_untakeorder);
        cb_dealing = (CheckBox) findViewById(R.id.cb_dealing);
        cb_complete = (CheckBox) findViewById(R.id.cb_complete);
        //时间状态
        rb_custom = (CheckBox) findViewById(R.id.tv_time_custom);
        rb_onehour = (CheckBox) findViewById(R.id.tv_time1hour);
        rb_threehour = (CheckBox) findViewById(R.id.tv_time3hour);
        rb_oneday = (CheckBox) findViewById(R.id.tv_time1day);
        //主标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        //监听
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tv_endtime.setOnClickListener(this);
        tv_starttime.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        // Both date fields have the on-focus soft keyboard turned off where possible, so their
        // text comes from the wheel rather than typing.
        initedittext(tv_starttime);
        initedittext(tv_endtime);
        //时间数据初始化
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        timepickerview = findViewById(R.id.timepicker);

        // type is handed to WheelTime. The picker is then seeded with the current time, passing
        // the month zero-based as Calendar returns it.
        wheelTime = new WheelTime(timepickerview, type);
        //默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);
        //滑动监听
        initclick(wheelTime.getWv_day());
        initclick(wheelTime.getWv_year());
        initclick(wheelTime.getWv_month());
        initclick(wheelTime.getWv_hours());
        initclick(wheelTime.getWv_mins());
        //如果topbar的状态是隐藏的，代表只是要时间选择器
        if (topbar.getVisibility() == View.GONE) {
            timepickerview.setVisibility(View.VISIBLE);
        } else {
            timepickerview.setVisibility(View.GONE);
        }
        // The arrays must exist before initdata, which attaches ClickListener to each element, and
        // their order must match eventCheckBoxIds and timeCheckBoxIds.
        timeCheckBoxs = new CheckBox[]{rb_onehour, rb_threehour, rb_oneday, rb_custom};
        eventCheckBoxs = new CheckBox[]{cb_all, cb_warning, cb_protect, cb_notwork, cb_by_way, cb_test, cb_other};
        initdata();
        initcheck();


        //监听事件


        cb_untake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_untake.setTextColor(context.getResources().getColor(R.color.white));
                    cb_complete.setChecked(false);
                    cb_dealing.setChecked(false);
                } else {
                    cb_untake.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });
        cb_complete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_complete.setTextColor(context.getResources().getColor(R.color.white));
                    cb_untake.setChecked(false);
                    cb_dealing.setChecked(false);
                } else {
                    cb_complete.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });
        cb_dealing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_dealing.setTextColor(context.getResources().getColor(R.color.white));
                    cb_untake.setChecked(false);
                    cb_complete.setChecked(false);
                } else {
                    cb_dealing.setTextColor(context.getResources().getColor(R.color.black99));
                }
            }
        });

        //起始结束时间

        tv_starttime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tv_starttime.setTag(TAG_GETTIME);
                tv_endtime.setTag(TAG_END);
                return false;

            }
        });
        tv_endtime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tv_endtime.setTag(TAG_GETTIME);
                tv_starttime.setTag(TAG_START);
                return false;
            }
        });
        // An order-type row that is visible in the inflated layout marks the view as the history
        // variant from the start.
        if (ordertype.getVisibility() == View.VISIBLE) {
            history = 1;
        }
    }

    /**
     * One shared ClickListener serves all time and event boxes and tells them apart by view id.
     */
    private void initdata() {

        //事件状态
        ClickListener clickListener = new ClickListener();
        for (CheckBox checkBox : timeCheckBoxs) {
            checkBox.setOnClickListener(clickListener);
        }

        for (CheckBox checkBox : eventCheckBoxs) {
            checkBox.setOnClickListener(clickListener);
        }


    }

    /**
     * 重置时间状态选中效果
     *
     * @param id 当前选中的ID
     */
    private void setTimeCheckBoxState(int id) {
        // Recolours the matching box without checking it, because the click already did. Every
        // other box is greyed and unchecked, so an id outside timeCheckBoxIds unchecks all four.
        for (int i = 0; i < timeCheckBoxIds.length; i++) {
            CheckBox timeCheckBox = timeCheckBoxs[i];
            if (id == timeCheckBoxIds[i]) {
                timeCheckBox.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                timeCheckBox.setTextColor(context.getResources().getColor(R.color.black99));
                timeCheckBox.setChecked(false);
            }

        }
    }

    /**
     * Looks up the keyboard-on-focus setter by reflection under two method names and calls each
     * with false. Any lookup or call failure is swallowed, so a field whose class lacks both
     * methods keeps its default keyboard behaviour.
     */
    private void initedittext(EditText editText) {
        try {
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);

        } catch (Exception e) {
        }

        try {
            Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);

        } catch (Exception e) {
        }


    }

    /*
   点击按钮后的隐细时间选择器
    */
    private void initsattus(View view) {
        // Callers pass the wheel container as view, so this hides both the custom-time fields and
        // the wheel.
        lin_time.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        if (Tag != 1) {//如果是实时数据则显示状态栏
            status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both lists hold 1-based month numbers: the first the 31-day months, the second the 30-day
     * months; any other month is treated as February.
     */
    private void initclick(final WheelView wheelView) {
        final List<String> list_big = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        final List<String> list_little = Arrays.asList("4", "6", "9", "11");
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year column index is offset by the wheel's start year to get the real year
                // for the leap-year test.
                int year_num = wheelTime.getWv_year().getCurrentItem() + wheelTime.getStartYear();
                //判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wheelTime.getWv_month().getCurrentItem() + 1))) {
                    // The month item is zero-based, so adding 1 gives the month number; item 1
                    // gives 2, which is in neither list and goes to the February branch. After the
                    // day adapter is swapped, a day index past the new last item is pulled back.
                    wheelTime.getWv_day().setAdapter(new NumericWheelAdapter(1, 31));
                    int currentItem = wheelTime.getWv_day().getCurrentItem();
                    if (currentItem > 30) {
                        wheelTime.getWv_day().setCurrentItem(30);
                    }

                } else if (list_little.contains(String.valueOf(wheelTime.getWv_month().getCurrentItem() + 1))) {
                    // In a 30-day month a day index of 30 (day 31) becomes 29 (day 30).
                    wheelTime.getWv_day().setAdapter(new NumericWheelAdapter(1, 30));
                    int currentItem = wheelTime.getWv_day().getCurrentItem();
                    if (currentItem > 29) {
                        wheelTime.getWv_day().setCurrentItem(29);
                    }

                } else {
                    // A year divisible by 4 and not by 100, or divisible by 400, gets 29 days. A
                    // year divisible by 100 but not by 400 gets 28, with index 28 (day 29) pulled
                    // back to 27.
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wheelTime.getWv_day().setAdapter(new NumericWheelAdapter(1, 29));
                        int currentItem = wheelTime.getWv_day().getCurrentItem();
                        if (currentItem > 28) {
                            wheelTime.getWv_day().setCurrentItem(28);
                        }

                    } else {
                        wheelTime.getWv_day().setAdapter(new NumericWheelAdapter(1, 28));
                        int currentItem = wheelTime.getWv_day().getCurrentItem();
                        if (currentItem > 27) {
                            wheelTime.getWv_day().setCurrentItem(27);
                        }

                    }
                }
                try {
                    // Once the day column is fixed, the new wheel time goes into whichever field
                    // carries TAG_GETTIME; the touch listeners leave at most one field with that
                    // tag.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = null;
                    if (tv_starttime.getTag().equals(TAG_GETTIME)) {
                        // With limits on, the start may not pass the end. A wheel time later than
                        // the end text moves both the wheel and the start field back to the end
                        // time.
                        if (isLimitTime) {
                            if (!TextUtils.isEmpty(tv_endtime.getText().toString())) {
                                date = simpleDateFormat.parse(tv_endtime.getText().toString());
                                Date wheelDate = WheelTime.dateFormat.parse(wheelTime.getTime());
                                if (wheelDate.compareTo(date) > 0) {
                                    setTime(date);
                                    tv_starttime.setText(getTime(date));

                                } else {
                                    // 按月份数比较起止时间的间隔
                                    int months = date.getYear() * 12 + date.getMonth();
                                    // Dates become month counts from Date's getYear (years since
                                    // 1900) and zero-based getMonth. An end at year 124, month 2
                                    // gives 1490, and a wheel at month 0 of that year gives 1488,
                                    // so the gap of 2 exceeds 1.
                                    int wheelMonths = wheelDate.getYear() * 12 + wheelDate.getMonth();
                                    if (months - wheelMonths > 1) {
                                        // The start then moves to the month before the end's month
                                        // and keeps the wheel's day and time: 1490 minus 1 is
                                        // 1489, which is year 124, month 1. With the end in month
                                        // 0, 1488 minus 1 is 1487, which is year 123, month 11, so
                                        // the year rolls back.
                                        int year = (date.getYear() * 12 + date.getMonth() - 1) / 12;
                                        int month = (date.getYear() * 12 + date.getMonth() - 1) % 12;
                                        wheelDate.setYear(year);
                                        wheelDate.setMonth(month);
                                        setTime(wheelDate);
                                        tv_starttime.setText(getTime(wheelDate));
                                    } else {
                                        // A gap of one month or less leaves the wheel time as
                                        // chosen, and it is copied into the start field unchanged.
                                        setLinTime(true);
                                    }
                                }
                            } else {
                                setLinTime(true);
                            }
                        } else {
                            setLinTime(true);
                        }
                    }
                    // Mirror of the start case. The end may not fall before the start. If it lies
                    // more than one month after the start, it moves to the month after the start's
                    // month: a start count of 1488 gives 1489 (year 124, month 1), and month 11
                    // rolls into month 0 of the next year.
                    if (tv_endtime.getTag().equals(TAG_GETTIME)) {
                        if (isLimitTime) {
                            if (!TextUtils.isEmpty(tv_starttime.getText().toString())) {
                                date = simpleDateFormat.parse(tv_starttime.getText().toString());
                                Date wheelDate = WheelTime.dateFormat.parse(wheelTime.getTime());
                                if (wheelDate.compareTo(date) < 0) {
                                    setTime(date);
                                    tv_endtime.setText(getTime(date));
                                } else {
                                    int months = date.getYear() * 12 + date.getMonth();
                                    int wheelMonths = wheelDate.getYear() * 12 + wheelDate.getMonth();
                                    if (wheelMonths - months > 1) {
                                        int year = (date.getYear() * 12 + date.getMonth() + 1) / 12;
                                        int month = (date.getYear() * 12 + date.getMonth() + 1) % 12;
                                        wheelDate.setYear(year);
                                        wheelDate.setMonth(month);
                                        setTime(wheelDate);
                                        tv_endtime.setText(getTime(wheelDate));
                                    } else {
                                        setLinTime(false);

                                    }
                                }
                            } else {
                                setLinTime(false);
                            }
                        } else {
                            setLinTime(false);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Puts the wheel time into the start field when st is true, otherwise into the end field. It
     * converts the WheelTime.dateFormat string into the minute-precision yyyy-MM-dd HH:mm text
     * that the wheel listener and submit read back.
     */
    private void setLinTime(boolean st) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = WheelTime.dateFormat.parse(wheelTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String format = simpleDateFormat.format(date);
        if (st) {
            tv_starttime.setText(format);
        } else {
            tv_endtime.setText(format);
        }

    }

    /**
     * Uses the same minute-precision pattern as the date fields, so its output can be parsed again
     * by the wheel listener.
     */
    public String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    public void setRange(int StartYear, int EndYear) {
        wheelTime.setStartYear(StartYear);
        wheelTime.setEndYear(EndYear);
    }


    /**
     * 设置时间
     */
    public void setTime(Date date) {
        // A null date seeds the wheels with the current time. Otherwise the date's fields are
        // split out with Calendar, month zero-based, and passed to setPicker.
        Calendar calendar = Calendar.getInstance();
        if (date == null)
            calendar.setTimeInMillis(System.currentTimeMillis());
        else
            calendar.setTime(date);
        int year, month, day, hours, minute;
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(float textSize) {
        wheelTime.setTextSize(textSize);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        switch (tag) {
            case TAG_CANCEL:
                // With the top bar and the custom wheel both showing, cancel only closes the
                // custom range and clears both fields and the Selection times, leaving the popup
                // open; otherwise it dismisses.
                if (topbar.getVisibility() == View.VISIBLE && timepickerview.getVisibility() == View.VISIBLE) {
                    timepickerview.setVisibility(View.GONE);
                    lin_time.setVisibility(View.GONE);
                    tv_starttime.setText("");
                    tv_endtime.setText("");
                    selection.setStarttime("");
                    selection.setEndtime("");
                    return;
                }
                dismiss();
                break;
            case TAG_SUBMIT:
                // In the history variant, a submit made while the order-type row is hidden only
                // swaps the wheel for that row and keeps the popup open; the next submit proceeds
                // normally.
                if (history == 1) {
                    if (ordertype.getVisibility() == View.GONE) {
                        timepickerview.setVisibility(View.GONE);
                        ordertype.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                //顶部bar隐藏时只作为时间选择器使用
                if (topbar.getVisibility() == View.GONE) {
                    // In plain time-picker mode the listener, if set, gets the parsed wheel time,
                    // and the popup closes even when parsing fails.
                    if (timeSelectListener != null) {
                        try {
                            Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                            timeSelectListener.onTimeSelect(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    dismiss();
                    return;
                }

                try {

                    // While the custom wheel is open, submit only commits the two fields into
                    // Selection and closes the wheel panel. The popup stays open and no listener
                    // is called.
                    if (timepickerview.getVisibility() != View.GONE) {
                        if (!TextUtils.isEmpty(tv_starttime.getText())) {
                            // The start text is compared with a fixed placeholder string. An empty
                            // field or the placeholder stores an empty start time, and the end
                            // field below follows the same rule.
                            if ("\u5f00\u59cb\u65f6\u95f4".equals(tv_starttime.getText().toString())) {
                                selection.setStarttime("");
                            } else {
                                // Seconds are appended to give a full timestamp: ':00' for the
                                // start, and ':59' for the end below, so the range covers the
                                // whole end minute.
                                selection.setStarttime(tv_starttime.getText().toString() + ":00");
                            }
                        } else {
                            selection.setStarttime("");
                        }

                        if (!TextUtils.isEmpty(tv_endtime.getText().toString())) {
                            if ("\u7ed3\u675f\u65f6\u95f4".equals(tv_endtime.getText().toString())) {
                                selection.setEndtime("");
                            } else {
                                selection.setEndtime(tv_endtime.getText().toString() + ":59");
                            }
                        } else {
                            selection.setEndtime("");

                        }
                        lin_time.setVisibility(View.GONE);
                        timepickerview.setVisibility(View.GONE);
                        return;
                    }
                    //设置工单状态   复选框

                    String forstate = "";
                    if (cb_untake.isChecked()) {
                        forstate = "0";
                    }
                    if (cb_dealing.isChecked()) {
                        forstate = "1";
                    }
                    if (cb_complete.isChecked()) {
                        forstate = "2";
                    }
                    //工单类型
                    String formtype = "";
                    if (cb_bus.isChecked()) {
                        formtype = "0";
                    }

                    if (cb_deal.isChecked()) {
                        formtype = "1";
                    }
                    if (cb_epc.isChecked()) {
                        formtype = "2";
                    }
                    if (cb_repair.isChecked()) {
                        formtype = "3";
                    }
                    if (cb_check.isChecked()) {
                        formtype = "4";
                    }
                    selection.setFormtype(formtype);
                    selection.setForstate(forstate);
                    selection.setEventType(eventstate);
                    // The listener gets the wheel time here too, while the range itself lives in
                    // Selection. A parse failure skips the callback after the filter codes are
                    // stored, and the popup is still dismissed.
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    if (timeSelectListener != null) {
                        timeSelectListener.onTimeSelect(date);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();

                }
                dismiss();
                break;
            case TAG_RESET:
                // Reset returns every filter to its default: no order type or status, the one-hour
                // preset, cb_all as event state and empty date fields. resetTimeChecxBox also
                // hides the wheel, and the popup stays open.
                cb_bus.setChecked(false);
                cb_deal.setChecked(false);
                cb_epc.setChecked(false);
                cb_repair.setChecked(false);
                cb_check.setChecked(false);
                resetTimeChecxBox();
                cb_complete.setChecked(false);
                cb_dealing.setChecked(false);
                cb_untake.setChecked(false);
                resetEventChechBox();
                rb_onehour.setChecked(true);
                timepickerview.setVisibility(View.GONE);
                lin_time.setVisibility(View.GONE);
                // In the history variant the order-type row is brought back, since the custom
                // preset hides it.
                if (history == 1) {
                    ordertype.setVisibility(View.VISIBLE);
                }
                selection.setFormtype("");
                selection.setForstate("");
                selection.setEventType(0);
                selection.setStarttime(TimeUtil.beforeOneHourToNowDate());
                selection.setEndtime(TimeUtil.getNowTime());
                tv_starttime.setText("");
                tv_endtime.setText("");
                time = 1;
                break;
            // Clicks on the date fields do nothing here; their role comes from the tags the touch
            // listeners set.
            case TAG_START:
                break;
            case TAG_END:
                break;
            case TAG_GETTIME:

                break;

        }
    }

    /**
     * Selects cb_all and greys the other boxes by setting state directly, without going through
     * ClickListener.
     */
    public void resetEventChechBox() {
        cb_all.setChecked(true);
        cb_warning.setChecked(false);
        cb_protect.setChecked(false);
        cb_notwork.setChecked(false);
        cb_by_way.setChecked(false);
        cb_test.setChecked(false);
        cb_other.setChecked(false);
        cb_all.setTextColor(context.getResources().getColor(R.color.white));
        cb_warning.setTextColor(context.getResources().getColor(R.color.black99));
        cb_protect.setTextColor(context.getResources().getColor(R.color.black99));
        cb_notwork.setTextColor(context.getResources().getColor(R.color.black99));
        cb_by_way.setTextColor(context.getResources().getColor(R.color.black99));
        cb_test.setTextColor(context.getResources().getColor(R.color.black99));
        cb_other.setTextColor(context.getResources().getColor(R.color.black99));
        eventstate = 0;
    }

    /**
     * Restores the one-hour preset with its Selection times and colours, then hides the custom
     * fields and the wheel through initsattus.
     */
    public void resetTimeChecxBox() {
        rb_onehour.setChecked(true);
        rb_threehour.setChecked(false);
        rb_oneday.setChecked(false);
        rb_custom.setChecked(false);
        time = 1;
        selection.setStarttime(TimeUtil.beforeOneHourToNowDate());
        selection.setEndtime(TimeUtil.getNowTime());
        rb_onehour.setTextColor(context.getResources().getColor(R.color.white));
        rb_threehour.setTextColor(context.getResources().getColor(R.color.black99));
        rb_oneday.setTextColor(context.getResources().getColor(R.color.black99));
        rb_custom.setTextColor(context.getResources().getColor(R.color.black99));
        initsattus(timepickerview);
    }

    /**
     * Checks only the box at position and stores that index in eventstate. A position outside 0 to
     * 6 unchecks every box and leaves eventstate unchanged.
     */
    public void setEventType(int position) {
        for (int i = 0; i < eventCheckBoxs.length; i++) {
            if (i != position) {
                eventCheckBoxs[i].setChecked(false);
                eventCheckBoxs[i].setTextColor(context.getResources().getColor(R.color.black99));
            } else {
                eventCheckBoxs[i].setTextColor(context.getResources().getColor(R.color.white));
                eventCheckBoxs[i].setChecked(true);
                eventstate = i;
            }
        }
    }

    /**
     * Restores a time preset from outside, using the same codes 1 to 4 as the time field. Any
     * other timetype only updates time.
     */
    public void setSelectedTime(int timetype, String starttime, String endtime) {
        time = timetype;
        switch (timetype) {
            case 1:
                //1小时
                initsattus(timepickerview);
                selection.setStarttime(TimeUtil.beforeOneHourToNowDate());
                selection.setEndtime(TimeUtil.getNowTime());
                setTimeCheckBoxStateByIndex(timetype);
                break;
            case 2:
                //3小时
                initsattus(timepickerview);
                selection.setStarttime(TimeUtil.beforeThreeHourToNowDate());
                selection.setEndtime(TimeUtil.getNowTime());
                setTimeCheckBoxStateByIndex(timetype);
                break;
            case 3:
                //当天
                initsattus(timepickerview);
                selection.setStarttime(TimeUtil.getStartTime());
                selection.setEndtime(TimeUtil.getEndTime());
                setTimeCheckBoxStateByIndex(timetype);
                break;
            // Hides the order-type row and, through initsattus, the fields and the wheel, then
            // shows the given range in the fields. The last three characters are cut, so a value
            // in yyyy-MM-dd HH:mm:ss form loses its ':ss'. Null or shorter strings leave a field
            // as it was, yet Selection still receives them as passed.
            case 4:
                //自定义
                ordertype.setVisibility(View.GONE);
                initsattus(timepickerview);
                setTimeCheckBoxStateByIndex(timetype);
                if (starttime != null && starttime.length() >= 3) {
                    tv_starttime.setText(starttime.substring(0, starttime.length() - 3));
                }
                if (endtime != null && endtime.length() >= 3) {
                    tv_endtime.setText(endtime.substring(0, endtime.length() - 3));
                }
                selection.setStarttime(starttime);
                selection.setEndtime(endtime);
                break;
        }
    }

    /**
     * timetype is 1-based, so 2 selects index 1, the three-hour box. Unlike setTimeCheckBoxState,
     * this method also checks the chosen box.
     */
    private void setTimeCheckBoxStateByIndex(int timetype) {
        for (int i = 0; i < timeCheckBoxs.length; i++) {
            CheckBox checkbox = timeCheckBoxs[i];
            if ((timetype - 1) == i) {
                checkbox.setTextColor(context.getResources().getColor(R.color.white));
                checkbox.setChecked(true);
            } else {
                checkbox.setTextColor(context.getResources().getColor(R.color.black99));
                checkbox.setChecked(false);
            }
        }
    }

    /**
     * Picker layout variant, passed to WheelTime by the constructor.
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH_DAY_HOUR, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes effect on the next wheel change; text already in the fields is not rechecked.
     */
    public void setIsLimitTime(boolean isLimitTime) {
        this.isLimitTime = isLimitTime;
    }

    /**
     * Called on submit with the parsed wheel time.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Handles the event and time preset boxes. A CheckBox has already toggled when onClick runs,
     * so isChecked gives the new state. A box that has just been unchecked is checked again, so a
     * click never leaves the clicked box unchecked.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An event box is found by its position in eventCheckBoxIds, which is the same index
            // into eventCheckBoxs; the fourth id makes eventstate 3.
            for (int i = 0; i < eventCheckBoxIds.length; i++) {
                if (eventCheckBoxIds[i] == v.getId()) {
                    CheckBox checkedTextView = (CheckBox) v;
                    if (checkedTextView.isChecked()) {
                        for (int j = 0; j < eventCheckBoxs.length; j++) {
                            if (i != j) {
                                eventCheckBoxs[j].setChecked(false);
                                eventCheckBoxs[j].setTextColor(context.getResources().getColor(R.color.black99));
                            } else {
                                eventCheckBoxs[j].setTextColor(context.getResources().getColor(R.color.white));
                                eventstate = j;
                            }
                        }
                    } else {
                        checkedTextView.setChecked(true);
                    }
                    return;
                }
            }

            // Each preset writes its own Selection times and time code: one hour is code 1, three
            // hours 2 and one day 3.
            if (v.getId() == R.id.tv_time1hour) {
                CheckBox checkedTextView = (CheckBox) v;
                if (checkedTextView.isChecked()) {
                    initsattus(timepickerview);
                    selection.setStarttime(TimeUtil.beforeOneHourToNowDate());
                    selection.setEndtime(TimeUtil.getNowTime());
                    time = 1;
                    setTimeCheckBoxState(v.getId());
                } else {
                    checkedTextView.setChecked(true);
                }
                return;
            }

            if (v.getId() == R.id.tv_time3hour) {
                CheckBox checkedTextView = (CheckBox) v;
                if (checkedTextView.isChecked()) {
                    initsattus(timepickerview);
                    selection.setStarttime(TimeUtil.beforeThreeHourToNowDate());
                    selection.setEndtime(TimeUtil.getNowTime());
                    time = 2;
                    setTimeCheckBoxState(v.getId());
                } else {
                    checkedTextView.setChecked(true);
                }
                return;
            }
            if (v.getId() == R.id.tv_time1day) {
                CheckBox checkedTextView = (CheckBox) v;
                if (checkedTextView.isChecked()) {
                    initsattus(timepickerview);
                    selection.setStarttime(TimeUtil.getStartTime());
                    selection.setEndtime(TimeUtil.getEndTime());
                    time = 3;
                    setTimeCheckBoxState(v.getId());
                } else {
                    checkedTextView.setChecked(true);
                }
                return;
            }
            // The custom preset hides the order-type row and reopens the fields and wheel that
            // initsattus has just hidden. Clicking it again while it is checked re-checks it and
            // keeps them open.
            if (v.getId() == R.id.tv_time_custom) {
                //自定义时间选择
                CheckBox checkedTextView = (CheckBox) v;
                if (checkedTextView.isChecked()) {
                    ordertype.setVisibility(View.GONE);
                    initsattus(timepickerview);
                    lin_time.setVisibility(View.VISIBLE);
                    timepickerview.setVisibility(View.VISIBLE);
                    time = 4;
                    setTimeCheckBoxState(v.getId());
                } else {
                    checkedTextView.setChecked(true);
                    lin_time.setVisibility(View.VISIBLE);
                    timepickerview.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

}
