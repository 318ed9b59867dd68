/*
 * Models a list of notices, each six strings that are written to and rebuilt from an Android
 * Parcel in one fixed field order. SerializableTdataBean lets a notice pass through Java
 * serialization too. It copies a notice by a Parcel round trip, and when serialized it swaps
 * itself for a byte array of that parcel, which is turned back into a notice on reading.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GongGaoBean {
    private List<TdataBean> tdata;

    public List<TdataBean> getTdata() {
        return tdata;
    }

    public static class TdataBean implements Parcelable {
        private String author;
        private String content;
        private String create_time;
        private String id;
        private String status;
        private String title;

        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * without the other shifts every later value into the wrong field.
         */
        protected TdataBean(Parcel in) {
            author = in.readString();
            content = in.readString();
            create_time = in.readString();
            id = in.readString();
            status = in.readString();
            title = in.readString();
        }

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(author);
            dest.writeString(content);
            dest.writeString(create_time);
            dest.writeString(id);
            dest.writeString(status);
            dest.writeString(title);
        }

        public static final Creator<TdataBean> CREATOR = new Creator<TdataBean>() {
            @Override
            public TdataBean createFromParcel(Parcel in) {
                return new TdataBean(in);
            }

            @Override
            public TdataBean[] newArray(int size) {
                return new TdataBean[size];
            }
        };
    }

    /**
     * A notice that also travels as a Serializable extra: GongGaoShowActivity reads its "Bean" with
     * getSerializableExtra. It is written as the notice's parcel bytes.
     */
    public static class SerializableTdataBean extends TdataBean implements Serializable {
        public SerializableTdataBean(TdataBean bean) {
            // The parcel is built in a static helper because this() must be the first statement;
            // the copy reads back the six strings written from bean.
            this(parcel(bean));
        }

        private SerializableTdataBean(Parcel p) {
            super(p);
            // Recycles only after super has read all six fields, returning the parcel to the pool;
            // it must not be used afterwards.
            p.recycle();
        }

        private static Parcel parcel(TdataBean bean) {
            Parcel p = Parcel.obtain();
            bean.writeToParcel(p, 0);
            // Rewinds to the start so the reader sees the first field rather than the end of the
            // written data.
            p.setDataPosition(0);
            return p;
        }

        /**
         * Java serialization writes a Form in place of this object. Without it, reading back would
         * need a no-argument constructor in TdataBean, the first non-serializable superclass, and
         * it has none.
         */
        private Object writeReplace() {
            Parcel p = parcel(this);
            Form form = new Form(p.marshall());
            p.recycle();
            return form;
        }

        private static final class Form implements Serializable {
            private final byte[] bytes;

            Form(byte[] bytes) {
                this.bytes = bytes;
            }

            /**
             * Runs when a Form is deserialized: it unmarshalls the bytes into a fresh parcel,
             * rewinds, reads a TdataBean and wraps it in a new SerializableTdataBean, which makes
             * one more parcel copy.
             */
            private Object readResolve() {
                Parcel p = Parcel.obtain();
                p.unmarshall(bytes, 0, bytes.length);
                p.setDataPosition(0);
                TdataBean bean = CREATOR.createFromParcel(p);
                p.recycle();
                return new SerializableTdataBean(bean);
            }
        }
    }
}
