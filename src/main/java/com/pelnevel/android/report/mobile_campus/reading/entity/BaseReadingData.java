package com.pelnevel.android.report.mobile_campus.reading.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One library book as the reading screens show it; the field names are the library's column
 * names. COLLECTXLH is the user's collection number of the book, empty while it isn't collected.
 */
public class BaseReadingData implements Parcelable {
    public String SJMC;       // 书名
    public String ZZ;         // 作者
    public String CBS;        // 出版社
    public String CBRQ;       // 出版日期
    public String TP;         // 封面图片
    public String ISBN;
    public String SQH;        // 索书号
    public String GCD;        // 馆藏地
    public String TXM;        // 条形码
    public String ZGZT;       // 在馆状态
    public String YS;         // 页数
    public String JG;         // 价格
    public String COLLECTXLH; // 收藏号

    public BaseReadingData() {
    }

    protected BaseReadingData(Parcel in) {
        String[] fields = in.createStringArray();
        SJMC = fields[0];
        ZZ = fields[1];
        CBS = fields[2];
        CBRQ = fields[3];
        TP = fields[4];
        ISBN = fields[5];
        SQH = fields[6];
        GCD = fields[7];
        TXM = fields[8];
        ZGZT = fields[9];
        YS = fields[10];
        JG = fields[11];
        COLLECTXLH = fields[12];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{SJMC, ZZ, CBS, CBRQ, TP, ISBN, SQH, GCD, TXM, ZGZT, YS, JG, COLLECTXLH});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseReadingData> CREATOR = new Creator<BaseReadingData>() {
        @Override
        public BaseReadingData createFromParcel(Parcel in) {
            return new BaseReadingData(in);
        }

        @Override
        public BaseReadingData[] newArray(int size) {
            return new BaseReadingData[size];
        }
    };
}
