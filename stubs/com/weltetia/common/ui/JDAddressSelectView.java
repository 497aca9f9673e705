/*
 * Walks the helper's address levels one list at a time, writing each pick into the AddressGlobal
 * given to showAddress. load hands the helper the level and its ACTIONS name; replies run on the
 * main looper, where failure makes the status line a tap-to-retry, a null or empty level closes
 * and any other list is cached and shown. A saved address is copied in and closes, while its last
 * row loads level 2; a level pick goes through apply, which clears deeper levels and rebuilds the
 * where text, then loads the next level below 5 only if both helper checks agree, else closes.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.entity.AddressBaseMode;
import com.weltetia.common.entity.AddressGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's JDAddressSelectView: a plain address picker built in code. It asks
 * its AddressHelper for one level at a time (1 = the user's saved addresses, falling back to the
 * provinces; 2 = provinces, 3 = cities, 4 = areas, 5 = towns), lists the answer, writes each pick
 * into the AddressGlobal it was shown with, and closes through the helper when the chosen level has
 * no further level.
 */
public class JDAddressSelectView extends LinearLayout {
    public interface AddressHelper {
        void close();

        /** False stops at this level. */
        boolean onThirdAddressSelected(int type, AddressBaseMode mode);

        /** False when the picked entry has no further level. */
        boolean onThirdAddressHasNext(int type, AddressBaseMode mode);

        void onAddressSelected(int type, AddressGlobal selected);

        void loadAddress(int type, String actionType, AddressGlobal address, OnAddressLoadCompletedListener listener);
    }

    public interface JMAHelper {
        void onShowSelector(int type);

        void onCloseClick();

        void onBackClick();

        void onSelectedOtherClick();
    }

    public interface OnAddressLoadCompletedListener {
        /** The user's saved addresses. */
        void onFullAddressLoadCompleted(boolean success, ArrayList<AddressGlobal> addresses);

        /** The entries of one level (2 to 5); null when there is no such level. */
        void onThirdAddressLoadCompleted(boolean success, int level, ArrayList<AddressBaseMode> list);
    }

    private static final String[] ACTIONS = {"", "getProvinces", "getProvinces", "getCities", "getAreas", "getTowns"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView backView;
    private final TextView titleView;
    private final TextView statusView;
    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private final Map<Integer, ArrayList<AddressBaseMode>> levels = new HashMap<>();
    private ArrayList<AddressGlobal> usualAddresses;
    private AddressHelper addressHelper;
    private JMAHelper jmaHelper;
    private AddressGlobal address;
    private int startType = 1;
    private int loadingType;
    /** 0 while the saved addresses are listed, otherwise the level listed. */
    private int shownLevel = -1;

    public JDAddressSelectView(Context context) {
        this(context, null);
    }

    public JDAddressSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        backView = headerText(context, "\u2039", 22);
        backView.setPadding(0, 0, pad, 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jmaHelper != null) {
                    jmaHelper.onBackClick();
                }
                goBack();
            }
        });
        header.addView(backView);
        titleView = headerText(context, "", 15);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.START);
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeView = headerText(context, "\u00D7", 22);
        closeView.setPadding(pad, 0, 0, 0);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jmaHelper != null) {
                    jmaHelper.onCloseClick();
                }
                close();
            }
        });
        header.addView(closeView);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        statusView = headerText(context, "", 14);
        statusView.setTextColor(Color.parseColor("#666666"));
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(pad, pad, pad, pad);
        statusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingType > 0) {
                    load(loadingType);
                }
            }
        });
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClicked(position);
            }
        });
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        backView.setVisibility(INVISIBLE);
    }

    private static TextView headerText(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    /** type is the first level asked for (1 = saved addresses first). */
    public void initData(int type, AddressHelper helper) {
        this.startType = type;
        this.addressHelper = helper;
    }

    public void addJMAHelper(JMAHelper helper) {
        this.jmaHelper = helper;
    }

    /** Starts the picker on the given address, which receives every pick. */
    public void showAddress(AddressGlobal address) {
        this.address = address != null ? address : new AddressGlobal();
        levels.clear();
        usualAddresses = null;
        updateTitle();
        if (jmaHelper != null) {
            jmaHelper.onShowSelector(startType);
        }
        load(startType);
    }

    private void load(int type) {
        loadingType = type;
        statusView.setText("Loading\u2026");
        statusView.setVisibility(VISIBLE);
        if (addressHelper == null) {
            return;
        }
        addressHelper.loadAddress(type, ACTIONS[Math.min(type, ACTIONS.length - 1)], address, new OnAddressLoadCompletedListener() {
            @Override
            public void onFullAddressLoadCompleted(final boolean success, final ArrayList<AddressGlobal> addresses) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            showFailure();
                        } else {
                            usualAddresses = addresses;
                            showUsual();
                        }
                    }
                });
            }

            @Override
            public void onThirdAddressLoadCompleted(final boolean success, final int level, final ArrayList<AddressBaseMode> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            showFailure();
                        } else if (list == null || list.isEmpty()) {
                            close();
                        } else {
                            levels.put(level, list);
                            showLevel(level);
                        }
                    }
                });
            }
        });
    }

    private void showFailure() {
        statusView.setText("Loading failed, tap to retry");
        statusView.setVisibility(VISIBLE);
    }

    private void showUsual() {
        loadingType = 0;
        statusView.setVisibility(GONE);
        shownLevel = 0;
        List<String> rows = new ArrayList<>();
        if (usualAddresses != null) {
            for (AddressGlobal a : usualAddresses) {
                rows.add(a.getWhere());
            }
        }
        rows.add("Choose another address");
        setRows(rows);
        backView.setVisibility(INVISIBLE);
    }

    private void showLevel(int level) {
        loadingType = 0;
        statusView.setVisibility(GONE);
        shownLevel = level;
        List<String> rows = new ArrayList<>();
        for (AddressBaseMode mode : levels.get(level)) {
            rows.add(mode.getName());
        }
        setRows(rows);
        backView.setVisibility(level > 2 || usualAddresses != null ? VISIBLE : INVISIBLE);
    }

    private void setRows(List<String> rows) {
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    private void goBack() {
        if (shownLevel > 2 && levels.containsKey(shownLevel - 1)) {
            showLevel(shownLevel - 1);
        } else if (shownLevel == 2 && usualAddresses != null) {
            showUsual();
        }
    }

    private void onRowClicked(int position) {
        if (shownLevel == 0) {
            if (usualAddresses != null && position < usualAddresses.size()) {
                AddressGlobal picked = usualAddresses.get(position);
                copy(picked, address);
                updateTitle();
                if (addressHelper != null) {
                    addressHelper.onAddressSelected(1, address);
                }
                close();
            } else {
                if (jmaHelper != null) {
                    jmaHelper.onSelectedOtherClick();
                }
                load(2);
            }
            return;
        }
        ArrayList<AddressBaseMode> list = levels.get(shownLevel);
        if (list == null || position >= list.size()) {
            return;
        }
        AddressBaseMode mode = list.get(position);
        apply(shownLevel, mode);
        updateTitle();
        if (addressHelper == null) {
            return;
        }
        addressHelper.onAddressSelected(shownLevel, address);
        if (shownLevel < 5 && addressHelper.onThirdAddressSelected(shownLevel, mode)
                && addressHelper.onThirdAddressHasNext(shownLevel, mode)) {
            load(shownLevel + 1);
        } else {
            close();
        }
    }

    private void apply(int level, AddressBaseMode mode) {
        int id;
        try {
            id = Integer.parseInt(mode.getId());
        } catch (NumberFormatException e) {
            id = 0;
        }
        address.setId(0L);
        address.setIsUserAddress(false);
        address.setAddressDetail("");
        if (level <= 2) {
            address.setIdProvince(id);
            address.setProvinceName(mode.getName());
            address.setIdCity(0);
            address.setCityName(null);
        } else if (level == 3) {
            address.setIdCity(id);
            address.setCityName(mode.getName());
        }
        if (level <= 3) {
            address.setIdArea(0);
            address.setAreaName(null);
        } else if (level == 4) {
            address.setIdArea(id);
            address.setAreaName(mode.getName());
        }
        address.setIdTown(level == 5 ? id : 0);
        StringBuilder where = new StringBuilder();
        for (String part : new String[]{address.getProvinceName(), address.getCityName(), address.getAreaName(),
                level == 5 ? mode.getName() : null}) {
            if (!TextUtils.isEmpty(part)) {
                if (where.length() > 0) {
                    where.append(' ');
                }
                where.append(part);
            }
        }
        address.setWhere(where.toString());
    }

    private static void copy(AddressGlobal from, AddressGlobal to) {
        to.setId(from.getId());
        to.setIsUserAddress(true);
        to.setIdProvince(from.getIdProvince());
        to.setIdCity(from.getIdCity());
        to.setIdArea(from.getIdArea());
        to.setIdTown(from.getIdTown());
        to.setProvinceName(from.getProvinceName());
        to.setCityName(from.getCityName());
        to.setAreaName(from.getAreaName());
        to.setWhere(from.getWhere());
    }

    private void updateTitle() {
        String where = address == null ? null : address.getWhere();
        titleView.setText(TextUtils.isEmpty(where) ? "Select address" : where);
    }

    private void close() {
        if (addressHelper != null) {
            addressHelper.close();
        }
    }
}
