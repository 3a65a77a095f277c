/*
 * Carries one video and its ordered segments between screens and players. Being Parcelable, it can
 * travel in an Intent or Bundle, and the nested ChildvideoEntity does the same for each segment.
 * Several setters are aliases for one field (setId and setVideoId, setWhenlong and setWhenLong),
 * so rows from differently named sources fill the same object. setVideoId also derives fileName.
 * The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.callalio.xueyi.sdcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One knowledge-point video and its child segments. Its id is the video id, its total length in
 * seconds is whenLong (also duration), its segments are the child video list (also child
 * videos), and its files lie in a folder named by the video id.
 */
public class ShiPinBean implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a ShiPinBean
     * from a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator CREATOR = new ShiPinBeanCreator();

    private int videoId;
    /**
     * Starts as an empty ArrayList for two reasons: a new object never returns null from
     * getChildvideo, and readTypedList in the Parcel constructor has a list to fill. Calling
     * setChildvideo(null) removes that guarantee.
     */
    private List<ChildvideoEntity> childvideo = new ArrayList<ChildvideoEntity>();
    private List<ChildvideoEntity> segmentList;
    private int segmentCount;
    private String downloadInfo;
    private int count;
    private String courseName;
    private String fileName;
    private int gradeId;
    private int lastChildWhenLong;
    private String name;
    private long size;
    private int subjectId;
    private String title;
    private int videoCount;
    private String videoFile;
    private String videoFileName;
    private String videoName;
    private String videoPath;
    private int videoSumTime;
    private int whenLong;
    private int childCount;
    private int childIndex;
    private int playIndex;
    private int status;
    private boolean tFLocalVideo;

    public ShiPinBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a read without
     * the matching write makes every later field come from the wrong bytes. Fields are assigned
     * directly, so fileName comes from the parcel, not from setVideoId. segmentList, segmentCount,
     * downloadInfo, lastChildWhenLong and the index and status ints are not in the parcel, so they
     * come back null or 0.
     */
    ShiPinBean(Parcel in) {
        videoId = in.readInt();
        // Fills the preset childvideo list through ChildvideoEntity.CREATOR. This read must come
        // second, because the writer puts the list right after videoId.
        in.readTypedList(childvideo, ChildvideoEntity.CREATOR);
        count = in.readInt();
        courseName = in.readString();
        fileName = in.readString();
        gradeId = in.readInt();
        name = in.readString();
        size = in.readLong();
        subjectId = in.readInt();
        title = in.readString();
        videoCount = in.readInt();
        videoFile = in.readString();
        videoFileName = in.readString();
        videoName = in.readString();
        videoPath = in.readString();
        videoSumTime = in.readInt();
        whenLong = in.readInt();
        // Booleans travel as ints: 1 means true and any other value means false.
        tFLocalVideo = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(videoId);
        out.writeTypedList(childvideo);
        out.writeInt(count);
        out.writeString(courseName);
        out.writeString(fileName);
        out.writeInt(gradeId);
        out.writeString(name);
        out.writeLong(size);
        out.writeInt(subjectId);
        out.writeString(title);
        out.writeInt(videoCount);
        out.writeString(videoFile);
        out.writeString(videoFileName);
        out.writeString(videoName);
        out.writeString(videoPath);
        out.writeInt(videoSumTime);
        out.writeInt(whenLong);
        // Writes 1 or 0, which the last read in the constructor turns back into the boolean.
        out.writeInt(tFLocalVideo ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return videoId;
    }

    /**
     * Takes a boxed Integer and unboxes it for setVideoId, so a null id throws
     * NullPointerException. Like setVideoId, this also resets fileName.
     */
    public void setId(Integer id) {
        setVideoId(id);
    }

    public int getVideoId() {
        return videoId;
    }

    /** A video's parts are stored in a folder named by its id, the file name the players read. */
    public void setVideoId(int videoId) {
        this.videoId = videoId;
        // setVideoId(1024) makes getFileName return "1024", replacing any name that was read from
        // a parcel.
        this.fileName = String.valueOf(videoId);
    }

    public List<ChildvideoEntity> getChildvideo() {
        return childvideo;
    }

    /**
     * Returns the same list object, not a copy, so edits made through either getter show in both.
     */
    public List<ChildvideoEntity> getChildVideos() {
        return childvideo;
    }

    public void setChildvideo(List<ChildvideoEntity> childvideo) {
        // Keeps the caller's list itself, so later changes the caller makes to it appear here.
        // After this call, getChildvideo can return null.
        this.childvideo = childvideo;
    }

    public void setChildVideos(List<ChildvideoEntity> childVideos) {
        this.childvideo = childVideos;
    }

    public List<ChildvideoEntity> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<ChildvideoEntity> segmentList) {
        this.segmentList = segmentList;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(String downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getLastChildWhenLong() {
        return lastChildWhenLong;
    }

    public void setLastChildWhenLong(int lastChildWhenLong) {
        this.lastChildWhenLong = lastChildWhenLong;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * size is assigned only by the Parcel constructor, so an object built with the no-argument
     * constructor reports 0.
     */
    public long getSize() {
        return size;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getVideoSumTime() {
        return videoSumTime;
    }

    public void setVideoSumTime(int videoSumTime) {
        this.videoSumTime = videoSumTime;
    }

    public int getWhenLong() {
        return whenLong;
    }

    public int getDuration() {
        return whenLong;
    }

    public void setWhenLong(int whenLong) {
        this.whenLong = whenLong;
    }

    public void setWhenlong(int whenlong) {
        this.whenLong = whenlong;
    }

    /**
     * The category name becomes the title that getTitle returns; there is no setTitle.
     */
    public void setCategoryName(String categoryName) {
        this.title = categoryName;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTFLocalVideo(boolean tFLocalVideo) {
        this.tFLocalVideo = tFLocalVideo;
    }

    /**
     * One segment of a video: its id (also child id), its URL, its file name (the URL's last part
     * when none is set) and its length in seconds (video time, also when long and wl).
     */
    public static class ChildvideoEntity implements Parcelable {
        /**
         * Android looks up this exact field name to rebuild segments, including those read through
         * readTypedList.
         */
        public static final Parcelable.Creator CREATOR = new ChildvideoEntityCreator();

        private int id;
        private String url;
        private String fileName;
        private String childName;
        private String videoPath;
        private String localPath;
        private int videoTime;
        private boolean downloaded;
        private boolean checked;
        private boolean selected;

        public ChildvideoEntity() {
        }

        /**
         * Mirrors writeToParcel field for field. localPath, checked and selected are not
         * parcelled, so after a round trip they are null or false.
         */
        ChildvideoEntity(Parcel in) {
            id = in.readInt();
            url = in.readString();
            fileName = in.readString();
            childName = in.readString();
            videoPath = in.readString();
            videoTime = in.readInt();
            downloaded = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(id);
            out.writeString(url);
            out.writeString(fileName);
            out.writeString(childName);
            out.writeString(videoPath);
            out.writeInt(videoTime);
            out.writeInt(downloaded ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Reads the same field as getId, so setChildId and setId overwrite each other.
         */
        public int getChildId() {
            return id;
        }

        public void setChildId(int childId) {
            this.id = childId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            if (fileName == null && url != null) {
                // Falls back to the URL's last segment only when no name was set. For url
                // "media/v12/part3.mp4" it returns "part3.mp4". A url with no '/' gives
                // lastIndexOf -1, so the whole url is returned.
                return url.substring(url.lastIndexOf('/') + 1);
            }
            // A name set with setFileName wins even if it disagrees with url. When both are null,
            // the result is null.
            return fileName;
        }

        public String getChildName() {
            return childName;
        }

        public void setTitle(String title) {
            // The title is stored as childName, which getChildName returns.
            this.childName = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public void setWhenLong(int whenLong) {
            // setVideoTime, setWhenLong, setWhenlong and setWl all write videoTime, so the last
            // one called wins.
            this.videoTime = whenLong;
        }

        public void setWhenlong(int whenlong) {
            this.videoTime = whenlong;
        }

        public void setWl(int wl) {
            this.videoTime = wl;
        }

        public boolean isDownLoadSuccess() {
            return downloaded;
        }

        public void setDownLoadSuccess(boolean downloaded) {
            // setDownloaded writes the same flag, so either name can be used.
            this.downloaded = downloaded;
        }

        public void setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
