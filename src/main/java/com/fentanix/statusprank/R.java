package com.fentanix.statusprank;

/**
 * This class is automatically generated via the resources specified in the xml files.
 */
public final class R {
    public static final class attr {
        public static final int guidelines = 0x7f010000;
        public static final int fixAspectRatio = 0x7f010001;
        public static final int aspectRatioX = 0x7f010002;
        public static final int aspectRatioY = 0x7f010003;
        public static final int imageResource = 0x7f010004;
    }
    public static final class color {
        public static final int black_translucent = 0x7f050000;
        public static final int line_blue = 0x7f050001;
    }
    public static final class drawable {
        public static final int bluegradient = 0x7f020000;
        public static final int close = 0x7f020001;
        public static final int globe = 0x7f020002;
        public static final int header = 0x7f020003;
        public static final int ic_launcher = 0x7f020004;
        public static final int icon = 0x7f020005;
        public static final int leftgradient = 0x7f020006;
        public static final int pp = 0x7f020007;
        public static final int pp_comment = 0x7f020008;
        public static final int thumbs = 0x7f020009;
        public static final int topgradient = 0x7f02000a;
    }
    public static final class id {
        public static final int CropImageView = 0x7f040014;
        public static final int CropOverlayView = 0x7f040013;
        public static final int ImageView_image = 0x7f040012;
        public static final int PP = 0x7f040019;
        public static final int ad = 0x7f040017;
        public static final int addButton = 0x7f04000a;
        public static final int addComment = 0x7f040020;
        public static final int checkbox = 0x7f040011;
        public static final int clearBtn = 0x7f04001b;
        public static final int comment = 0x7f040007;
        public static final int commentLikes = 0x7f040008;
        public static final int commentListComment = 0x7f04000f;
        public static final int commentListName = 0x7f04000e;
        public static final int commentListPP = 0x7f04000d;
        public static final int commentName = 0x7f040005;
        public static final int commentPP = 0x7f040003;
        public static final int imageView = 0x7f040018;
        public static final int imageView2 = 0x7f040022;
        public static final int likes = 0x7f040010;
        public static final int linearLayout = 0x7f040021;
        public static final int minutesAgo = 0x7f04001f;
        public static final int name = 0x7f04001d;
        public static final int noBtn = 0x7f04000b;
        public static final int off = 0x7f040002;
        public static final int on = 0x7f040000;
        public static final int onTouch = 0x7f040001;
        public static final int previewButton = 0x7f04001a;
        public static final int previewImageView = 0x7f040023;
        public static final int rotate = 0x7f040015;
        public static final int saveBtn = 0x7f040016;
        public static final int saveButton = 0x7f040024;
        public static final int scrollView = 0x7f04001c;
        public static final int status = 0x7f04001e;
        public static final int textView = 0x7f040004;
        public static final int textView2 = 0x7f040006;
        public static final int textView3 = 0x7f040009;
        public static final int yesBtn = 0x7f04000c;
    }
    public static final class layout {
        public static final int add_comment_layout = 0x7f030000;
        public static final int clear_layout = 0x7f030001;
        public static final int comment_layout = 0x7f030002;
        public static final int crop_image_view = 0x7f030003;
        public static final int cropper_layout = 0x7f030004;
        public static final int main_layout = 0x7f030005;
        public static final int preview_layout = 0x7f030006;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
    public static final class styleable {
		public static final int[] CropImageView=new int[]{
				0x7f010000,
				0x7f010001,
				0x7f010002,
				0x7f010003,
				0x7f010004
		};
        public static final int CropImageView_guidelines = 0x00000000;
        public static final int CropImageView_fixAspectRatio = 0x00000001;
        public static final int CropImageView_aspectRatioX = 0x00000002;
        public static final int CropImageView_aspectRatioY = 0x00000003;
        public static final int CropImageView_imageResource = 0x00000004;
        
    };
};
