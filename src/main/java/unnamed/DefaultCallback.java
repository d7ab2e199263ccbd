package unnamed;

public class DefaultCallback extends BaseCallback
{

    @Override
    void onShow() { }

    @Override
    void onDismiss() { }

}
