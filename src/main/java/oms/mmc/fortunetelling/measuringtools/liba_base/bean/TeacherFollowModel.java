package oms.mmc.fortunetelling.measuringtools.liba_base.bean;

/**
 * Answer body of a teacher-follow / report request; its one user (TeacherFollowCallback) reads
 * only whether the request succeeded, so no field is read.
 */
public class TeacherFollowModel {
}
