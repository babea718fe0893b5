/*
 * Holds one teaser item's fields, set from outside, plus three rules read from them: whether it is
 * still running, whether it counts as a top teaser, and its order by start time. Both times start
 * at 0. An item with no times set is therefore always active and sorts after every item with a
 * positive start time. Being Serializable lets it travel in a Bundle.
 */
package de.dorrito.Mall91.model;

import java.io.Serializable;

/**
 * A news item, event, offer, coupon or content teaser. Natural order is newest start time first;
 * times are Unix seconds, 0 for none.
 */
public class NewsEvents implements Serializable, Comparable<NewsEvents> {

    private String uid;
    private String date;
    private String sender;
    private String status;
    private String iCalUri;
    private Integer priority;
    /**
     * Must not be set to null. isStillActive and compareTo unbox these times and would throw a
     * NullPointerException.
     */
    private Long startTime = 0L;
    private Long endTime = 0L;
    private String teaserAbstract;
    private String title;
    private String teaserImage;
    private String subTitle;
    private String description;
    private String link;
    private String image;

    /**
     * True while there is no end time or the end time is still ahead.
     */
    public boolean isStillActive() {
        // Seconds are turned into milliseconds before comparing: an end of 100 becomes 100000 ms
        // against the current clock. An end exactly equal to now counts as over.
        return endTime == 0 || endTime * 1000 > System.currentTimeMillis();
    }

    /**
     * Items without a rank get priority 99 (see DataUtil), so a lower number marks a top teaser.
     */
    public boolean isTopTeaser() {
        // A null priority is never a top teaser. A priority of 5 is one; 99 and above are not.
        return priority != null && priority < 99;
    }

    @Override
    public int compareTo(NewsEvents other) {
        // The arguments are swapped to get descending order, so start 200 sorts before start 100.
        // Long.compare avoids the overflow a subtraction cast to int could give.
        return Long.compare(other.startTime, startTime);
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getiCalUri() { return iCalUri; }
    public void setiCalUri(String iCalUri) { this.iCalUri = iCalUri; }
    public Integer getPriority() { return priority; }
    public void setPriority(Integer priority) { this.priority = priority; }
    public Long getStartTime() { return startTime; }
    public void setStartTime(Long startTime) { this.startTime = startTime; }
    public Long getEndTime() { return endTime; }
    public void setEndTime(Long endTime) { this.endTime = endTime; }
    public String getTeaserAbstract() { return teaserAbstract; }
    public void setTeaserAbstract(String teaserAbstract) { this.teaserAbstract = teaserAbstract; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTeaserImage() { return teaserImage; }
    public void setTeaserImage(String teaserImage) { this.teaserImage = teaserImage; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
