package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    /**
     * 对图片进行解码
     *
     * @param source 图片来源
     * @return 解码得到的{@link Bitmap}
     * @throws IOException 解码失败时抛出
     */
    Bitmap decode(ImageSource source) throws IOException;
}
