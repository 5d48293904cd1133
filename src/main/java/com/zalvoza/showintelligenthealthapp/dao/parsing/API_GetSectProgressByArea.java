/*
 * Root object that Simple XML builds from a "root" element, with the "sectList" child becoming the
 * nested progress holder. Unknown elements are skipped, and a missing "sectList" leaves the field
 * null. Parceling writes that one nested object together with its own list, so the parsed tree can
 * move between components in one piece.
 */
package com.zalvoza.showintelligenthealthapp.dao.parsing;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class API_GetSectProgressByArea implements Parcelable {

    @Element(name = "sectList", required = false)
    private API_GetSectProgressByArea_SectProgress api_getSectProgressByArea_sectProgress;

    public API_GetSectProgressByArea_SectProgress getApi_getSectProgressByArea_sectProgress() {
        return api_getSectProgressByArea_sectProgress;
    }

    public API_GetSectProgressByArea() {
    }

    public API_GetSectProgressByArea(Parcel in) {
        // The nested class's loader is passed so readParcelable can locate its CREATOR. A field
        // written as null round-trips back to null.
        api_getSectProgressByArea_sectProgress = in.readParcelable(API_GetSectProgressByArea_SectProgress.class.getClassLoader());
    }

    public static final Creator<API_GetSectProgressByArea> CREATOR = new Creator<API_GetSectProgressByArea>() {
        @Override
        public API_GetSectProgressByArea createFromParcel(Parcel in) {
            return new API_GetSectProgressByArea(in);
        }

        @Override
        public API_GetSectProgressByArea[] newArray(int size) {
            return new API_GetSectProgressByArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(api_getSectProgressByArea_sectProgress, flags);
    }
}
