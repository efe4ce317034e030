/*
 * Holds a list response: a status code, success flag, message and count, plus a list of DataEntity
 * rows, each with string, int, boolean and double fields and an optional LocEntity holding a
 * lon/lat pair. DataEntity and LocEntity are non-static inner classes, so each row is tied to an
 * outer SearchListBean and each location to its row. Values flow in through setters and out
 * through getters with no checks or conversion.
 */
package com.briridex.bean;

import java.util.List;

public class SearchListBean {

    private int code;
    /**
     * Null until setData runs; the setter keeps the caller's list reference, so changes to that
     * list show through getData.
     */
    private List<DataEntity> data;
    private boolean success;
    /**
     * A separate int, not computed from data, so it can differ from getData().size(); for example,
     * a count of 100 can sit alongside a list of 20 rows.
     */
    private int count;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Non-static inner class, so creating a row outside SearchListBean requires an existing outer
     * instance, as outer.new DataEntity().
     */
    public class DataEntity {
        private String capital;
        private String cqcat;

        private String name;
        private String ctype;
        private String creditcode;
        private String cat;
        private int cs;
        private int diwei;
        private String id;
        private String patent;
        private String cap;
        private String province;
        private String city;
        /**
         * Null unless setLoc is called, so getLoc().getLat() throws NullPointerException for a row
         * without a location.
         */
        private LocEntity loc;
        private int growth;
        /**
         * collected and enable default to false, so an unset flag reads the same as an explicit
         * false.
         */
        private boolean collected;
        /**
         * The only double in the row; it reads 0.0 when never set.
         */
        private double pcount;
        private String btime;
        private String time;
        private boolean enable;
        private String crole;

        public String getCqcat() {
            return cqcat;
        }

        public void setCqcat(String cqcat) {
            this.cqcat = cqcat;
        }

        public void setLoc(LocEntity loc) {
            this.loc = loc;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public void setCreditcode(String creditcode) {
            this.creditcode = creditcode;
        }

        public void setPatent(String patent) {
            this.patent = patent;
        }

        public void setDiwei(int diwei) {
            this.diwei = diwei;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public void setCs(int cs) {
            this.cs = cs;
        }

        public void setCrole(String crole) {
            this.crole = crole;
        }

        public void setCap(String cap) {
            this.cap = cap;
        }

        public void setBtime(String btime) {
            this.btime = btime;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPcount(double pcount) {
            this.pcount = pcount;
        }

        public void setGrowth(int growth) {
            this.growth = growth;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public LocEntity getLoc() {
            return loc;
        }

        public String getCapital() {
            return capital;
        }

        public String getCreditcode() {
            return creditcode;
        }

        public String getPatent() {
            return patent;
        }

        public int getDiwei() {
            return diwei;
        }

        public String getCity() {
            return city;
        }

        public boolean isCollected() {
            return collected;
        }

        public int getCs() {
            return cs;
        }

        public String getCrole() {
            return crole;
        }

        public String getCap() {
            return cap;
        }

        public String getBtime() {
            return btime;
        }

        public String getProvince() {
            return province;
        }

        public String getCtype() {
            return ctype;
        }

        public boolean isEnable() {
            return enable;
        }

        public String getCat() {
            return cat;
        }

        public String getName() {
            return name;
        }

        public double getPcount() {
            return pcount;
        }

        public int getGrowth() {
            return growth;
        }

        public String getTime() {
            return time;
        }

        public String getId() {
            return id;
        }

        /**
         * Inner class of DataEntity, so each location keeps a reference to the row instance it was
         * created through.
         */
        public class LocEntity {
            /**
             * Both coordinates default to 0.0, so an unset LocEntity reports a point at 0,0 rather
             * than signalling absence; no range check is applied to either value.
             */
            private double lon;
            private double lat;

            public void setLon(double lon) {
                this.lon = lon;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLon() {
                return lon;
            }

            public double getLat() {
                return lat;
            }
        }
    }
}
