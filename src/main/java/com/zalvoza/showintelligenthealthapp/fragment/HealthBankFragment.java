package com.zalvoza.showintelligenthealthapp.fragment;

import com.zalvoza.baseKit.fragment.CustomBaseFragment;

public class HealthBankFragment extends CustomBaseFragment {
}
