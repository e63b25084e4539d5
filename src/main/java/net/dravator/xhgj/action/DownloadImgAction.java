/*
 * Stores the image URL, then in the background writes the network file into the download
 * directory, named with FileRwUtil.getFileName(imgUrl), and reports whether the write succeeded.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import net.dravator.xhgj.file.FileRwUtil;
import net.dravator.xhgj.utils.FilePathUtil;

/***
 * DownloadImgAction
 */
public class DownloadImgAction extends BaseAction {

    private String imgUrl;

    public DownloadImgAction(Context context) {
        super(context);
    }

    public void download(String imgUrl) {
        this.imgUrl = imgUrl;
        execute(true);
    }

    @Override
    protected void doInbackground() {
        // 写入文件
        boolean isSuccess = FileRwUtil.writeNetWorkFileToDir(imgUrl,
                FilePathUtil.DOWNLOAD_PIC_CACHE + FileRwUtil.getFileName(imgUrl));
        // The result is the writer's boolean as it stands.
        update(isSuccess);
    }
}
