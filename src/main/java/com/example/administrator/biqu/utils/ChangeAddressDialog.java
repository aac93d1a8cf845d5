/*
 * Shows a province wheel and a city wheel over fixed tables, where CITIES[i] holds the cities of
 * PROVINCES[i]. onCreate reads the preset province and city to position the wheels, so setAddress
 * must be called before the dialog is first shown. Turning the province wheel swaps the city
 * wheel's list, and tapping an item on either wheel selects it. Confirm reports the chosen pair
 * through the listener and closes the dialog; cancel only closes it.
 */
package com.example.administrator.biqu.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.example.administrator.biqu.R;
import com.example.administrator.biqu.views.OnWheelChangedListener;
import com.example.administrator.biqu.views.OnWheelClickedListener;
import com.example.administrator.biqu.views.WheelAdapter;
import com.example.administrator.biqu.views.WheelView;

import java.util.Arrays;

/**
 * Province and city picker on two wheels. The area given to setAddress is handed back only while
 * its province and city stay chosen, otherwise the area is empty.
 */
public class ChangeAddressDialog extends Dialog {
    /**
     * The two tables must stay the same length and in the same order, because every index into
     * CITIES is a province index.
     */
    private static final String[] PROVINCES = {"浙江", "江苏", "广东", "四川", "湖北"};
    private static final String[][] CITIES = {
            {"杭州", "宁波", "温州", "绍兴", "嘉兴"},
            {"南京", "苏州", "无锡", "常州"},
            {"广州", "深圳", "珠海", "佛山", "东莞"},
            {"成都", "绵阳", "乐山"},
            {"武汉", "宜昌", "襄阳"}};
    private String province, city, area;
    private OnAddressCListener listener;

    public ChangeAddressDialog(Context context) {
        super(context);
    }

    public void setAddress(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_address_dialog);
        Window window = getWindow();
        // The window is pinned to the bottom at full width, and its height follows the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final WheelView wheelProvince = (WheelView) findViewById(R.id.wheel_province);
        final WheelView wheelCity = (WheelView) findViewById(R.id.wheel_city);
        OnWheelClickedListener select = new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex);
            }
        };
        wheelProvince.addClickingListener(select);
        wheelCity.addClickingListener(select);
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each province change loads that province's list into the city wheel; for
                // example, moving to index 3 shows 成都, 绵阳 and 乐山.
                wheelCity.setAdapter(adapter(CITIES[newValue]));
            }
        });
        wheelProvince.setAdapter(adapter(PROVINCES));
        // The city wheel starts on the cities of PROVINCES[0].
        wheelCity.setAdapter(adapter(CITIES[0]));
        // A null or unknown province gives -1 and leaves both wheels as they start. For example,
        // "江苏" gives p = 1, and the city is then looked up in CITIES[1].
        int p = Arrays.asList(PROVINCES).indexOf(province);
        if (p >= 0) {
            wheelProvince.setCurrentItem(p);
            // A city not in that province's row gives indexOf -1, which is passed to
            // setCurrentItem unchanged.
            wheelCity.setCurrentItem(Arrays.asList(CITIES[p]).indexOf(city));
        }

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both wheels are read when the button is tapped, and the city index is taken
                // against the current province's row; for example, province 4 and city 2 give 湖北
                // and 襄阳.
                String p = PROVINCES[wheelProvince.getCurrentItem()];
                String c = CITIES[wheelProvince.getCurrentItem()][wheelCity.getCurrentItem()];
                // p and c come from the tables and are never null, so equals still works when no
                // preset was given, because a null preset simply compares false.
                if (listener != null)
                    listener.onClick(p, c, p.equals(province) && c.equals(city) && area != null ? area : "");
                // The dialog closes after the listener runs, and it also closes when no listener
                // is set.
                dismiss();
            }
        });
    }

    /**
     * Wraps a string array as a wheel adapter without copying it, and reports a maximum length of
     * 0 for every list.
     */
    private static WheelAdapter adapter(final String[] items) {
        return new WheelAdapter() {
            @Override
            public String getItem(int index) {
                return items[index];
            }

            @Override
            public int getItemsCount() {
                return items.length;
            }

            @Override
            public int getMaximumLength() {
                return 0;
            }
        };
    }

    /**
     * Receives the chosen province and city, plus either the preset area or "", so area is never
     * null.
     */
    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }
}
