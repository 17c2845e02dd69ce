package com.lanrolix.li.dyzx.bean;

/**
 * An article (strategy or diary) in lists; file_single 3 marks an advert row built in code.
 */
public class StrategyBean {
    private String id;
    private int file_single;
    private AdvertBean advertBean;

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
}
