package app.device;

import f.j.a.d.f_2;

public class BaseCallback extends f_2 {
}
