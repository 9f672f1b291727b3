{"frontlink":[
{"logo":"http://catalog.example/Moreapps/logos/cutter.png","app_name":"Video Cutter","link_path":"http://catalog.example/apps/cutter"},
{"logo":"http://catalog.example/Moreapps/logos/merger.png","app_name":"Video Merger","link_path":"http://catalog.example/apps/merger"},
{"logo":"http://catalog.example/Moreapps/logos/slideshow.png","app_name":"Slideshow Maker","link_path":"http://catalog.example/apps/slideshow"}
]}
