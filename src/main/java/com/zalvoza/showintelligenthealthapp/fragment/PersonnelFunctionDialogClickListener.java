package com.zalvoza.showintelligenthealthapp.fragment;

import android.content.DialogInterface;

/**
 * Dialog click listener that forwards the dialog and button index to one of two static fragment
 * handlers.
 */
public final class PersonnelFunctionDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionIndex;
    public final PersonnelFunctionFragment fragment;

    public PersonnelFunctionDialogClickListener(final PersonnelFunctionFragment fragment, final int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // actionIndex 0 goes to the password change handler. Any other value goes to the member
        // info edit handler.
        switch (this.actionIndex) {
            default: {
                PersonnelFunctionFragment.onMemberInfoEditClick(this.fragment, dialogInterface, n);
                return;
            }
            case 0:
                PersonnelFunctionFragment.onPasswordChangeClick(this.fragment, dialogInterface, n);
                return;
            }
    }
}
