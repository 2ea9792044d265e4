package uk.co.senab.photoview;

public final class R {
	public static final class attr {
		public static int aspectRatioX = 0x7f010002;
		public static int aspectRatioY = 0x7f010003;
		public static int fixAspectRatio = 0x7f010001;
		public static int guidelines = 0x7f010000;
		public static int imageResource = 0x7f010004;
	}
	public static final class color {
		public static int black_translucent = 0x7f050000;
		public static int line_blue = 0x7f050001;
	}
	public static final class drawable {
		public static int bluegradient = 0x7f020000;
		public static int close = 0x7f020001;
		public static int globe = 0x7f020002;
		public static int header = 0x7f020003;
		public static int ic_launcher = 0x7f020004;
		public static int icon = 0x7f020005;
		public static int leftgradient = 0x7f020006;
		public static int pp = 0x7f020007;
		public static int pp_comment = 0x7f020008;
		public static int thumbs = 0x7f020009;
		public static int topgradient = 0x7f02000a;
	}
	public static final class id {
		public static int CropImageView = 0x7f040014;
		public static int CropOverlayView = 0x7f040013;
		public static int ImageView_image = 0x7f040012;
		public static int PP = 0x7f040019;
		public static int ad = 0x7f040017;
		public static int addButton = 0x7f04000a;
		public static int addComment = 0x7f040020;
		public static int checkbox = 0x7f040011;
		public static int clearBtn = 0x7f04001b;
		public static int comment = 0x7f040007;
		public static int commentLikes = 0x7f040008;
		public static int commentListComment = 0x7f04000f;
		public static int commentListName = 0x7f04000e;
		public static int commentListPP = 0x7f04000d;
		public static int commentName = 0x7f040005;
		public static int commentPP = 0x7f040003;
		public static int imageView = 0x7f040018;
		public static int imageView2 = 0x7f040022;
		public static int likes = 0x7f040010;
		public static int linearLayout = 0x7f040021;
		public static int minutesAgo = 0x7f04001f;
		public static int name = 0x7f04001d;
		public static int noBtn = 0x7f04000b;
		public static int off = 0x7f040002;
		public static int on = 0x7f040000;
		public static int onTouch = 0x7f040001;
		public static int previewButton = 0x7f04001a;
		public static int previewImageView = 0x7f040023;
		public static int rotate = 0x7f040015;
		public static int saveBtn = 0x7f040016;
		public static int saveButton = 0x7f040024;
		public static int scrollView = 0x7f04001c;
		public static int status = 0x7f04001e;
		public static int textView = 0x7f040004;
		public static int textView2 = 0x7f040006;
		public static int textView3 = 0x7f040009;
		public static int yesBtn = 0x7f04000c;
	}
	public static final class layout {
		public static int add_comment_layout = 0x7f030000;
		public static int clear_layout = 0x7f030001;
		public static int comment_layout = 0x7f030002;
		public static int crop_image_view = 0x7f030003;
		public static int cropper_layout = 0x7f030004;
		public static int main_layout = 0x7f030005;
		public static int preview_layout = 0x7f030006;
	}
	public static final class string {
		public static int app_name = 0x7f060000;
	}
	public static final class style {
		public static int AppBaseTheme = 0x7f070000;
		public static int AppTheme = 0x7f070001;
	}
	public static final class styleable {
		public static final int[] CropImageView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
		public static int CropImageView_aspectRatioX = 2;
		public static int CropImageView_aspectRatioY = 3;
		public static int CropImageView_fixAspectRatio = 1;
		public static int CropImageView_guidelines = 0;
		public static int CropImageView_imageResource = 4;
	}
}
