/*
 * Models a list of scheduled classes; each row is a ListBean with coach, course, room, date and
 * time fields plus several flags and counters. ListBean implements Parcelable, so rows can be put
 * in an Intent or Bundle and rebuilt elsewhere. writeToParcel writes the sixteen fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order. The outer SubscribeArrangingBean and TdataBean are not parcelable, so the data crosses
 * that boundary as single rows or lists of rows.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubscribeArrangingBean {
    private TdataBean tdata;

    public TdataBean getTdata() {
        return tdata;
    }

    public static class TdataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the given list itself rather than a copy, so later changes to that list show
         * through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private String coach_name;
            private String course_img;
            private String etime;
            private String flag;
            private String hard;
            private String id;
            private String name;
            private String roomname;
            /**
             * This is the only int field. writeToParcel and the Parcel constructor use writeInt
             * and readInt for it, so changing its type means changing both calls together.
             */
            private int roomswitch;
            private String sdate;
            private String stime;
            private String galleryful;
            private String sign_num;
            private String status;
            private String user_num;
            private String week;

            /**
             * Leaves every String null and roomswitch at 0, so rows built this way are filled
             * afterwards with the setters.
             */
            public ListBean() {
            }

            /**
             * Reads fields in the same order writeToParcel writes them: fifteen strings with one
             * int in ninth position. For example, if stime were read before sdate, each would
             * silently get the other's value, because both are strings.
             */
            protected ListBean(Parcel in) {
                coach_name = in.readString();
                course_img = in.readString();
                etime = in.readString();
                flag = in.readString();
                hard = in.readString();
                id = in.readString();
                name = in.readString();
                roomname = in.readString();
                // Must be readInt to match the writeInt below; reading it with readString would
                // misalign all seven fields after it.
                roomswitch = in.readInt();
                sdate = in.readString();
                stime = in.readString();
                galleryful = in.readString();
                sign_num = in.readString();
                status = in.readString();
                user_num = in.readString();
                week = in.readString();
            }

            public String getCoach_name() {
                return coach_name;
            }

            public void setCoach_name(String coach_name) {
                this.coach_name = coach_name;
            }

            public String getCourse_img() {
                return course_img;
            }

            public void setCourse_img(String course_img) {
                this.course_img = course_img;
            }

            public String getEtime() {
                return etime;
            }

            public void setEtime(String etime) {
                this.etime = etime;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getHard() {
                return hard;
            }

            public void setHard(String hard) {
                this.hard = hard;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRoomname() {
                return roomname;
            }

            public void setRoomname(String roomname) {
                this.roomname = roomname;
            }

            public int getRoomswitch() {
                return roomswitch;
            }

            public void setRoomswitch(int roomswitch) {
                this.roomswitch = roomswitch;
            }

            public String getSdate() {
                return sdate;
            }

            public void setSdate(String sdate) {
                this.sdate = sdate;
            }

            public String getStime() {
                return stime;
            }

            public void setStime(String stime) {
                this.stime = stime;
            }

            public String getGalleryful() {
                return galleryful;
            }

            public void setGalleryful(String galleryful) {
                this.galleryful = galleryful;
            }

            public String getSign_num() {
                return sign_num;
            }

            public void setSign_num(String sign_num) {
                this.sign_num = sign_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getUser_num() {
                return user_num;
            }

            public void setUser_num(String user_num) {
                this.user_num = user_num;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract with the Parcel constructor; a new field must
                // go in at the same position in both methods.
                dest.writeString(coach_name);
                dest.writeString(course_img);
                dest.writeString(etime);
                dest.writeString(flag);
                dest.writeString(hard);
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(roomname);
                dest.writeInt(roomswitch);
                dest.writeString(sdate);
                dest.writeString(stime);
                dest.writeString(galleryful);
                dest.writeString(sign_num);
                dest.writeString(status);
                dest.writeString(user_num);
                dest.writeString(week);
            }

            /**
             * Android looks up this static field to rebuild rows: createFromParcel runs the Parcel
             * constructor, and newArray returns an array of nulls of the requested size for the
             * framework to fill.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
