/*
 * Keeps one cup count per day in BasicInfoStore. The key includes today's date, so a new day
 * starts at 0 without clearing anything. Each tap reads the count, stores the count plus one, then
 * redraws the text.
 */
package com.gmiles.drinkcounter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gmiles.drinkcounter.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BasicInfoStore;

/**
 * 喝水计数：今天喝了几杯，点一下记一杯
 */
public class DrinkFragment extends Fragment {

    private TextView mCountView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink, container, false);
        mCountView = view.findViewById(R.id.tv_drink_count);
        view.findViewById(R.id.tv_drink).setOnClickListener(v -> {
            BasicInfoStore.getInstance(getContext()).saveInt(todayKey(), todayCount() + 1);
            showCount();
        });
        showCount();
        return view;
    }

    private String todayKey() {
        // Locale.US keeps the date digits ASCII whatever the device language, so a given day
        // always maps to the same key: drink_count_ followed by the eight yyyyMMdd digits.
        return "drink_count_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private int todayCount() {
        return BasicInfoStore.getInstance(getContext()).getInt(todayKey(), 0);
    }

    private void showCount() {
        mCountView.setText(getString(R.string.drink_count, todayCount()));
    }
}
