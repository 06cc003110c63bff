/*
 * Holds one video's file name, title, description and content, all set once by the constructor;
 * MainActivity reads the first three.
 */
package bean;

/**
 * @ClassName: Video
 * @Description: 视频信息
 */
public class Video {
	/**
	 * MainActivity builds the icon path from this value and passes it to the player.
	 */
	private String vName;// 视频文件名
	private String vTitle;// 标题
	private String vDescription;// 描述
	private String vContent;// 内容

	public Video(String vName, String vTitle, String vDescription, String vContent) {
		this.vName = vName;
		this.vTitle = vTitle;
		this.vDescription = vDescription;
		this.vContent = vContent;
	}

	public String getvName() {
		return vName;
	}

	public String getvTitle() {
		return vTitle;
	}

	public String getvDescription() {
		return vDescription;
	}
}
