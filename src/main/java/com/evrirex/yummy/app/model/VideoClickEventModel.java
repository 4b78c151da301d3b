/*
 * Holds a list of clickable areas for a video, a default node id and an int duration. Each area
 * keeps its start and end points both as "x,y" strings and as float coordinates. Only convertPoint
 * fills the floats, so it must run after the strings are set and again whenever they change.
 */
package com.evrirex.yummy.app.model;

import com.evrirex.yummy.app.log.YMLog;

import java.util.List;

public class VideoClickEventModel {
    
    private List<AreaPointsBean> areaPoints;
    private String defaultNodeLid;
    private int duration;

    public List<AreaPointsBean> getAreaPoints() {
        return areaPoints;
    }

    public String getDefaultNodeLid() {
        return defaultNodeLid;
    }

    public int getDuration() {
        return duration;
    }

    public void setAreaPoints(List<AreaPointsBean> areaPoints) {
        this.areaPoints = areaPoints;
    }

    public void setDefaultNodeLid(String defaultNodeLid) {
        this.defaultNodeLid = defaultNodeLid;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public static class AreaPointsBean {
        /**
         * Parses the "x,y" start and end point strings into coordinates;
         * on any failure all coordinates are reset to 0.
         */
        public void convertPoint(){
            // Logged before parsing so that the raw strings are recorded even when parsing fails.
            YMLog.debug("VideoClickEventModel","AreaPointsBean startPoint={},endPoint={}",startPoint,endPoint);
            try {
                // For "10.5,20" the split gives ["10.5", "20"], so startPointX becomes 10.5 and
                // startPointY becomes 20.0. Parts after the second are ignored, so "1,2,3" yields
                // 1 and 2. Float.parseFloat drops surrounding spaces, so "3, 4" also works.
                String[] startArr = startPoint.split(",");
                String[] endArr = endPoint.split(",");
                startPointX = Float.parseFloat(startArr[0]);
                startPointY = Float.parseFloat(startArr[1]);
                endPointX = Float.parseFloat(endArr[0]);
                endPointY = Float.parseFloat(endArr[1]);
            } catch (Exception e) {
                e.printStackTrace();
                startPointX = 0.0f;
                startPointY = 0.0f;
                endPointX = 0.0f;
                endPointY = 0.0f;
                YMLog.warn("AreaPointsBean", "convert error={}" , e.toString());
            }
        }
        private String endPoint;
        private float endPointX;
        private float endPointY;
        private String nodeLid;
        private String startPoint;
        private float startPointX;
        private float startPointY;

        public String getEndPoint() {
            return endPoint;
        }

        public float getEndPointX() {
            return endPointX;
        }

        public float getEndPointY() {
            return endPointY;
        }

        public String getNodeLid() {
            return nodeLid;
        }



        public String getStartPoint() {
            return startPoint;
        }

        public float getStartPointX() {
            return startPointX;
        }

        public float getStartPointY() {
            return startPointY;
        }



        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public void setEndPointX(float endPointX) {
            this.endPointX = endPointX;
        }

        public void setEndPointY(float endPointY) {
            this.endPointY = endPointY;
        }

        public void setNodeLid(String nodeLid) {
            this.nodeLid = nodeLid;
        }



        public void setStartPoint(String startPoint) {
            this.startPoint = startPoint;
        }

        public void setStartPointX(float startPointX) {
            this.startPointX = startPointX;
        }

        public void setStartPointY(float startPointY) {
            this.startPointY = startPointY;
        }
    }
}
