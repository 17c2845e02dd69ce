/*
 * Holds one article row for lists. file_single also serves as the row kind. setFile_single and
 * setAdvertBean together turn an instance into an advert row, and the other fields stay read-only.
 */
package com.lanrolix.li.dyzx.bean;

import java.util.List;

/**
 * An article (strategy or diary) in lists; file_single 3 marks an advert row built in code.
 */
public class StrategyBean {
    private String id;
    /**
     * Row kind as an int, 0 when absent. 3 is reserved for advert rows, so real articles must
     * never carry it.
     */
    private int file_single;
    /**
     * Set only on advert rows; null for real articles.
     */
    private AdvertBean advertBean;
    private String title;
    private String cover;
    /**
     * Article images, separate from the single cover; may be null.
     */
    private List<FilesBean> files;
    private String tag_name;
    private String author_name;
    private String author_img;
    private String view_num;
    private String comment_num;
    private String praise_num;

    public String getId() {
        return id;
    }

    public int getFile_single() {
        return file_single;
    }

    public void setFile_single(int file_single) {
        this.file_single = file_single;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getView_num() {
        return view_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }
}
