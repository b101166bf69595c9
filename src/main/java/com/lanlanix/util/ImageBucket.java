/*
 * Holds one folder's images, together with the folder name and the image count.
 */
package com.lanlanix.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;							//该文件夹下面图片的个数
	public String bucketName;						//该文件夹的名字
	public List<ImageItem> imageList;				//该文件夹下面的所有图片
}
