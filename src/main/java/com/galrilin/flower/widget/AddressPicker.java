/*
 * Shows a bottom picker of administrative areas loaded through AreaDao and reports the chosen
 * names to an AddressPickerCallback. The constructor fixes one of two modes. Mode 0 builds linked
 * province, city and district wheels. Mode 1 builds a single district wheel holding the children
 * of a given code. Both constructors inflate into contentContainer from BasePickerView and tag the
 * finish and cancel views so onClick can tell them apart. The selection is read only on submit,
 * from each wheel's current index into the provinces, cities and districts lists, so each list
 * must stay aligned with the adapter its wheel shows.
 */
package com.galrilin.flower.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import com.galrilin.flower.R;
import com.galrilin.flower.data.AreaDao;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.viewbean.District;
import com.galrilin.flower.widget.wheel.WheelView;

import java.util.List;

public class AddressPicker<T> extends BasePickerView implements View.OnClickListener {
    Context context;
    WheelView cityWheel;
    WheelView districtWheel;
    List<District> provinces;
    List<District> cities;
    List<District> districts;
    AreaWheelAdapter cityAdapter;
    AreaWheelAdapter districtAdapter;
    private View cancelButton;
    private AddressPickerCallback listener;
    private  TextView titleView;
    private View submitButton;
    private WheelView provinceWheel;
    /**
     * 0 means the three-wheel picker and 1 the single district wheel; onClick branches on it, and
     * in mode 1 provinceWheel and cityWheel stay null.
     */
    private int mode = 0;

    /**
     * Mode 1: only districtWheel is set up, filled with the names of every child of parentCode in
     * the order AreaDao returns them, starting at index 0.
     */
    public AddressPicker(Context context, String parentCode) {
        super(context);
        this.context = context;
        mode = 1;
        View view = LayoutInflater.from(context).inflate(R.layout.address_picker_district, contentContainer);
        submitButton = findViewById(R.id.tv_finish);
        submitButton.setTag("submit");
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);

        districtWheel = (WheelView) view.findViewById(R.id.id_district);
        districts = AreaDao.getInstance(this.context).queryChildren(parentCode);
        String[] districtNames = new String[districts.size()];
        for (int i = 0; i < districts.size(); i++) {
            districtNames[i] = districts.get(i).getName();
        }
        districtAdapter = new AreaWheelAdapter(this, this.context, districtNames);
        districtWheel.setViewAdapter(districtAdapter);
        districtWheel.setCurrentItem(0);
    }

    /**
     * Mode 0 with three wheels. The initial selection is province index 12. For its cities, and
     * then for that city's districts, the selection is index 1 when the list has more than two
     * entries, else index 0. A province with cities [A, B, C] starts on B; one with [A, B] starts
     * on A. provinces.get(12) needs at least thirteen provinces, and the city lookup needs a
     * non-empty city list.
     */
    public AddressPicker(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.address_picker, contentContainer);
        submitButton = findViewById(R.id.tv_finish);
        submitButton.setTag("submit");
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setTag("cancel");
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        provinceWheel = (WheelView) view.findViewById(R.id.id_province);
        cityWheel = (WheelView) view.findViewById(R.id.id_city);
        districtWheel = (WheelView) view.findViewById(R.id.id_district);
        // Provinces are the children of the code "0".
        provinces = AreaDao.getInstance(this.context).queryChildren("0");
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        provinceWheel.setViewAdapter(new AreaWheelAdapter(this, this.context, provinceNames));
        provinceWheel.setCurrentItem(12);
        // The change listener is attached only after setCurrentItem(12), so that initial selection
        // is handled here rather than by the listener.
        provinceWheel.addChangingListener(new ProvinceChangeListener(this));
        cities = AreaDao.getInstance(this.context).queryChildren(provinces.get(12).getId());
        String[] cityNames = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            cityNames[i] = cities.get(i).getName();
        }
        cityAdapter = new AreaWheelAdapter(this, this.context, cityNames);
        cityWheel.setViewAdapter(cityAdapter);
        //        城市列表长度小于等于2 则设置选中的索引为0 否则设置索引为1
        cityWheel.setCurrentItem(cityNames.length > 2 ? 1 : 0);
        cityWheel.addChangingListener(new CityChangeListener(this));
        districts = AreaDao.getInstance(this.context).queryChildren(cities.get(cityNames.length > 2 ? 1 :
                0).getId());
        String[] districtNames = new String[districts.size()];
        for (int i = 0; i < districts.size(); i++) {
            districtNames[i] = districts.get(i).getName();
        }
        districtAdapter = new AreaWheelAdapter(this, this.context, districtNames);
        districtWheel.setViewAdapter(districtAdapter);
        //        下级县列表长度小于等于2 则设置选中的索引为0 否则设置索引为1
        districtWheel.setCurrentItem(districtNames.length > 2 ? 1 : 0);
    }

    public void setListener(AddressPickerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel tag dismisses without reporting; any other tagged view counts as submit.
        if (((String) v.getTag()).equals("cancel")) {
            dismiss();
        } else {
            if (listener != null && mode == 0) {
                Logger.log("cityWheel", cityWheel.getCurrentItem() + " " + "districtWheel " +
                        districtWheel.getCurrentItem());
                // Province indexes 31 and above report only the province name, with empty city and
                // district, and do not read the other two wheels.
                if (provinceWheel.getCurrentItem() >= 31) {
                    listener.onAddressSelected(provinces.get(provinceWheel.getCurrentItem()).getName(), "", "");
                } else {
                    listener.onAddressSelected(provinces.get(provinceWheel.getCurrentItem()).getName(), cities.get
                            (cityWheel.getCurrentItem()).getName(), districts.get(districtWheel.getCurrentItem()).getName());
                }

            } else if (listener != null) {
                // Mode 1 passes the district name as the first argument and empty strings for the
                // other two.
                listener.onAddressSelected(districts.get(districtWheel.getCurrentItem()).getName(), "", "");
            }
            // Submit dismisses whether or not a listener was set.
            dismiss();
        }
    }
}
