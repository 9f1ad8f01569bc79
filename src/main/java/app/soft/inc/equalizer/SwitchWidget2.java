package app.soft.inc.equalizer;

/**
 * The larger switch widget.
 */
public class SwitchWidget2 extends SwitchWidget
{
    @Override
    String command()
    {
        return "EqSwitchappwidgetupdate2";
    }

    @Override
    int layout()
    {
        return R.layout.widget_switch2;
    }
}
